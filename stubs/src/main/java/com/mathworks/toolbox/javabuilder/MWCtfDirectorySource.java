/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the archive <code>&lt;component name&gt;.ctf</code> from a folder.
 */
public class MWCtfDirectorySource extends MWCtfSource
{
    private final String fDirectory;

    /**
     * @param directory The folder that holds the archive.
     */
    public MWCtfDirectorySource(String directory)
    {
        fDirectory = directory;
    }

    @Override
    public InputStream open(String componentName) throws IOException
    {
        return new FileInputStream(describe(componentName));
    }

    @Override
    public String describe(String componentName)
    {
        return new File(fDirectory, componentName + ".ctf").getPath();
    }
}
