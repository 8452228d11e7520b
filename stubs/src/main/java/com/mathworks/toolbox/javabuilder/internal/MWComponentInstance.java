/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * The base of a component's wrapper class: holds the wrapper's runtime instance.
 *
 * @param <T> The wrapper class.
 */
public class MWComponentInstance<T> implements Disposable
{
    /** The runtime that runs the component's functions. */
    protected final MWMCR fMCR;

    /**
     * @param mcr The runtime that runs the component's functions.
     */
    protected MWComponentInstance(MWMCR mcr)
    {
        fMCR = mcr;
    }

    /** Disposes the runtime: later calls through it fail. */
    public void dispose()
    {
        fMCR.dispose();
    }
}
