/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the archive <code>&lt;component name&gt;.ctf</code> as a resource beside a class.
 */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    /**
     * @param cls The class that the archive lies beside.
     */
    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    public InputStream open(String componentName) throws IOException
    {
        InputStream in = fClass.getResourceAsStream(componentName + ".ctf");
        if (in == null) {
            throw new FileNotFoundException(describe(componentName));
        }
        return in;
    }

    @Override
    public String describe(String componentName)
    {
        return "resource " + componentName + ".ctf beside " + fClass.getName();
    }
}
