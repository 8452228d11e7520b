/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * Where a component's archive is read from and where it is extracted to.
 */
public class MWComponentOptions
{
    private MWCtfSource fCtfSource;
    private MWCtfExtractLocation fExtractLocation;

    /**
     * @param options Each an {@link MWCtfExtractLocation} or an {@link MWCtfSource}.
     */
    public MWComponentOptions(Object... options)
    {
        for (Object option : options) {
            if (option instanceof MWCtfExtractLocation) {
                fExtractLocation = (MWCtfExtractLocation) option;
            } else if (option instanceof MWCtfSource) {
                fCtfSource = (MWCtfSource) option;
            } else {
                throw new IllegalArgumentException("Not a component option: " + option);
            }
        }
    }

    /**
     * @param other The options to copy.
     */
    public MWComponentOptions(MWComponentOptions other)
    {
        fCtfSource = other.fCtfSource;
        fExtractLocation = other.fExtractLocation;
    }

    /** @return Where the archive is read from, or null when none was given. */
    public MWCtfSource getCtfSource()
    {
        return fCtfSource;
    }

    /** @param source Where the archive is read from. */
    public void setCtfSource(MWCtfSource source)
    {
        fCtfSource = source;
    }

    /** @return Where the archive is extracted to; the cache when none was given. */
    public MWCtfExtractLocation getExtractLocation()
    {
        return fExtractLocation == null ? MWCtfExtractLocation.EXTRACT_TO_CACHE : fExtractLocation;
    }
}
