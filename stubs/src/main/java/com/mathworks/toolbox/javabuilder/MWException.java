/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * Thrown when the runtime cannot load a component or a call into it fails.
 */
public class MWException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message What went wrong.
     */
    public MWException(String message)
    {
        super(message);
    }
}
