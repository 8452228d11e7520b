/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls. The real work is handed to GNU Octave, see internal.MWMCR.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * An object that holds resources which its owner releases with {@link #dispose()}.
 */
public interface Disposable
{
    /** Releases the resources that this object holds. */
    void dispose();
}
