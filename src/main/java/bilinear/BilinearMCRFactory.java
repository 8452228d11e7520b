/*
 * Creates the runtime instances behind the bilinear component wrapper. Both overloads end in
 * MWMCR.newInstance with this component's name and id. The no-argument form passes the default
 * options, which extract the archive to the cache and read it through this class's class loader.
 */
package bilinear;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class BilinearMCRFactory
{   
    // Component name
    private static final String sComponentName = "bilinear";  
    
    // Component's uuid
    private static final String sComponentId =
        "bilinear_FCCA7A50F7D4966854CB68202D65A937";
    
    // Component's Default CTF 
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(new Object[]{ MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(BilinearMCRFactory.class)});
        
    private BilinearMCRFactory()
    {
        // Never called.
    }
    
    public static MWMCR newInstance(MWComponentOptions mwOpts) throws MWException
    {
        // When the given options name no archive source, the default source is set on a new
        // options object built from the caller's, rather than on the caller's own object.
        if (null == mwOpts.getCtfSource()) {
            mwOpts = new MWComponentOptions(mwOpts);
            mwOpts.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            mwOpts, BilinearMCRFactory.class, sComponentName, 
            sComponentId,
            new int[]{9,0,0}
        );
    }
    
    public static MWMCR newInstance() throws MWException
    {
        return newInstance(sDefaultComponentOptions);
    }
}
