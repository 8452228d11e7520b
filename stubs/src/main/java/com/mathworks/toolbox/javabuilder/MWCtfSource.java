/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a component's deployable archive, <code>&lt;component name&gt;.ctf</code>, is read from.
 */
public abstract class MWCtfSource
{
    /**
     * @param componentName The component whose archive is wanted.
     * @return The archive's bytes.
     * @throws IOException The archive is missing or cannot be read.
     */
    public abstract InputStream open(String componentName) throws IOException;

    /**
     * @param componentName The component whose archive is wanted.
     * @return Where this source looks for the archive, for error messages.
     */
    public abstract String describe(String componentName);
}
