/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * The folder that a component's deployable archive is extracted to, in a subfolder named for the
 * component.
 */
public class MWCtfExtractLocation
{
    /** Extracts to the temporary files folder of this JVM. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(System.getProperty("java.io.tmpdir"));

    private final String fDirectory;

    /**
     * @param directory The folder to extract to.
     */
    public MWCtfExtractLocation(String directory)
    {
        fDirectory = directory;
    }

    /** @return The folder to extract to. */
    public String getDirectory()
    {
        return fDirectory;
    }
}
