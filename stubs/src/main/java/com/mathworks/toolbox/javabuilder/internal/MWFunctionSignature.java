/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder.internal;

/**
 * Names the MATLAB function that a call runs. The limits on its inputs and outputs are kept by
 * the function's own declaration, which Octave enforces.
 */
public class MWFunctionSignature
{
    final String fFunctionName;

    /**
     * @param maxOutputs The most outputs the function returns.
     * @param hasVarargout Whether the function has varargout.
     * @param functionName The function's name.
     * @param maxInputs The most inputs the function takes.
     * @param hasVarargin Whether the function has varargin.
     */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String functionName,
                               int maxInputs, boolean hasVarargin)
    {
        fFunctionName = functionName;
    }
}
