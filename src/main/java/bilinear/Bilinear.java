package bilinear;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps one runtime instance for the bilinear function and records every live wrapper in
 * sInstances so that disposeAllInstances can release them together. All access to that set is
 * guarded by the Bilinear.class lock.
 */
public class Bilinear
    extends MWComponentInstance<Bilinear>
{
    /**
     * Holds the wrappers that are constructed and not yet disposed. It is a HashSet, so it is not
     * thread-safe by itself, and every read or write is done under the Bilinear.class lock.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    /**
     * This one signature is passed to every invoke and to runMain. It allows at most 3 outputs and
     * 8 inputs, with no variable argument lists.
     */
    private static final MWFunctionSignature sBilinearSignature =
        new MWFunctionSignature(/* max outputs = */ 3,
                                /* has varargout = */ false,
                                /* function name = */ "bilinear",
                                /* max inputs = */ 8,
                                /* has varargin = */ false);

    private Bilinear(final MWMCR mcr)
        throws MWException
    {
        super(mcr);
        // add this to sInstances
        synchronized(Bilinear.class) {
            // Registration happens only after super(mcr) returns. If the super constructor throws,
            // the half-built object is never added to the set.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>Bilinear</code> class.
     */
    public Bilinear()
        throws MWException
    {
        this(BilinearMCRFactory.newInstance());
    }
    
    /**
     * The same directory is used both as the place the CTF is read from and as the place it is
     * extracted to.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * Constructs a new instance of the <code>Bilinear</code> class. Use
     * this constructor to load the component's CTF from the given path.
     * The CTF is also extracted to that location.
     * @param pathToCTF Directory containing the component's CTF.
     */
    public Bilinear(String pathToCTF)
        throws MWException
    {
        this(BilinearMCRFactory.newInstance(getPathToComponentOptions(pathToCTF)));
    }

    public Bilinear(MWComponentOptions options)
        throws MWException
    {
        this(BilinearMCRFactory.newInstance(options));
    }
    
    /** Frees native resources associated with this object */
    public void dispose()
    {
        // The finally block removes this wrapper from the registry even when super.dispose throws.
        // A failed dispose therefore does not leave a stale entry behind.
        try {
            super.dispose();
        } finally {
            synchronized(Bilinear.class) {
                sInstances.remove(this);
            }
        }
    }
  
    /**
     * Invokes the first MATLAB function contained in the deployable archive.
     *
     * @param argsIn Input arguments.
     */
    public static void main(String[] argsIn)
    {
        try {
            // This uses the default options, so main always loads the CTF through this package's
            // class loader.
            MWMCR mcr = BilinearMCRFactory.newInstance();
            mcr.runMain(sBilinearSignature, argsIn);
            mcr.dispose();
        } catch(Throwable t) {
            // Any failure, including Errors, is printed rather than rethrown, so main returns
            // normally in every case.
            t.printStackTrace();
        }
        
    }
    
    /**
     * Disposes all instances of this class that have been created.
     */
    public static void disposeAllInstances()
    {
        // dispose all of the instances
        synchronized(Bilinear.class) {
            // The class lock is held for the whole loop and the clear. Constructors and dispose
            // calls on other threads wait until the set is empty again.
            // Each dispose removes its wrapper from sInstances, so the loop runs over a copy.
            for (Disposable d : sInstances.toArray(new Disposable[0])) {
                d.dispose();
            }
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>bilinear</code> MATLAB function.
     * <p>
     * The <code>List</code> subtype of the return lists should correspond to a
     * native Java data type, MWArray subclass, or user-defined type
     * implementing <code>MWTypeInfo</code> (if such a type has been specified
     * to the MATLAB compiler).
     * <p>
     * MATLAB Java Builder Reference (<font color="teal"><b>R</b></font>) text:
     * <br>
     * 
     * <pre>
     * --------- DOCUMENTATION NOT FOUND ---------
     * This function is recognized, but not documented...presumably an "undocumented" one.
     *         
     * The only help available for this function is as follows: 
     * 
     *     bilinear  Discrete-time approximation of continuous-time system.
     *
     *          bilinear  transforms rationals with numerator and denominator
     *          coefficients b(s) and a(s) (ascending powers of s) to the corresponding
     *          sampled system whose coefficients are bz and az (powers of 1/z):
     *
     *                              b(s)         b(z)
     *                   H(s) = ------------ ->  --------
     *                          a(s)             a(z)
     *
     *          Fs is the sampling frequency in Hz (inverse seconds),
     *          fp is a prewarping frequency in Hz (radians/second).
     *
     *          [bz,az] = bilinear(b,a,Fs)
     *          [bz,az] = bilinear(b,a,Fs,fp)
     *
     *          bilinear(z,p,k,Fs)
     *          bilinear(z,p,k,Fs,fp)
     *          [zd,pd,kd] = bilinear(z,p,k,Fs);
     *          [zd,pd,kd] = bilinear(z,p,k,Fs,fp);
     *
     *         [Ad,Bd,Cd,Dd] = bilinear(A,B,C,D,Fs,fp)
     *         bilinear(A,B,C,D,Fs,fp)
     *         sd = bilinear(s,Fs)
     *
     * 
     *       See also c2d, abs, filt.
     * 
     *     Reference page in Help browser
     *        doc bilinear
     * </pre>
     * 
     * 
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs. Outputs
     * are returned as a list of MWArray.
     * @throws MWException An error has occurred during the
     * function call or while preparing the data to be returned by the MATLAB function.
     */
    public Object[] bilinear(int nargout, Object... rhs)
        throws MWException
    {
        // The output array has exactly nargout slots. A negative nargout throws
        // NegativeArraySizeException before any call into the runtime.
        Object[] lhs = new Object[nargout];
        // Arrays.asList gives a fixed-size view backed by lhs, so outputs written into the list
        // appear in the array that is returned.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sBilinearSignature),
                    sBilinearSignature);
        return lhs;
    }

    /**
     * Provides the standard interface for calling the <code>bilinear</code> MATLAB function.
     * <p>
     * The <code>List</code> subtype of the return lists should correspond to a
     * native Java data type, MWArray subclass, or user-defined type
     * implementing <code>MWTypeInfo</code> (if such a type has been specified
     * to the MATLAB compiler).
     * <p>
     * MATLAB Java Builder Reference (<font color="teal"><b>R</b></font>) text:
     * <br>
     * 
     * <pre>
     * --------- DOCUMENTATION NOT FOUND ---------
     * This function is recognized, but not documented...presumably an "undocumented" one.
     *         
     * The only help available for this function is as follows: 
     * 
     *     bilinear  Discrete-time approximation of continuous-time system.
     *
     *          bilinear  transforms rationals with numerator and denominator
     *          coefficients b(s) and a(s) (ascending powers of s) to the corresponding
     *          sampled system whose coefficients are bz and az (powers of 1/z):
     *
     *                              b(s)         b(z)
     *                   H(s) = ------------ ->  --------
     *                          a(s)             a(z)
     *
     *          Fs is the sampling frequency in Hz (inverse seconds),
     *          fp is a prewarping frequency in Hz (radians/second).
     *
     *          [bz,az] = bilinear(b,a,Fs)
     *          [bz,az] = bilinear(b,a,Fs,fp)
     *
     *          bilinear(z,p,k,Fs)
     *          bilinear(z,p,k,Fs,fp)
     *          [zd,pd,kd] = bilinear(z,p,k,Fs);
     *          [zd,pd,kd] = bilinear(z,p,k,Fs,fp);
     *
     *         [Ad,Bd,Cd,Dd] = bilinear(A,B,C,D,Fs,fp)
     *         bilinear(A,B,C,D,Fs,fp)
     *         sd = bilinear(s,Fs)
     *
     * 
     *       See also c2d, abs, filt.
     * 
     *     Reference page in Help browser
     *        doc bilinear
     *  
     * </pre>
     * 
     * <p>
     * 
     * @param lhs List in which to return outputs. Number of outputs (nargout)
     * is determined by allocated size of this List. Outputs are returned as a
     * list of MWArray.
     *
     * @param rhs List containing inputs.  Inputs can be passed as array of
     * MWArray, or as arrays of primitive types. There is no need to cast primitive arrays to MWArray.
     *
     * @throws MWException An error has occurred during the function call or
     * while preparing the data to be returned by the MATLAB function.
     */
    public void bilinear(List lhs, List rhs)
        throws MWException
    {
        // The number of outputs requested is the current size of lhs.
        fMCR.invoke(lhs, rhs, sBilinearSignature);
    }

    /**
     * Provides the standard interface for calling the <code>bilinear</code> MATLAB function.
     * <p>
     * The <code>List</code> subtype of the return lists should correspond to a
     * native Java data type, MWArray subclass, or user-defined type
     * implementing <code>MWTypeInfo</code> (if such a type has been specified
     * to the MATLAB compiler).
     * 
     * <p>
     * MATLAB Java Builder Reference (<font color="teal"><b>R</b></font>) text:
     * <br>
     * 
     * <pre>
     * --------- DOCUMENTATION NOT FOUND ---------
     * This function is recognized, but not documented...presumably an "undocumented" one.
     *         
     * The only help available for this function is as follows: 
     * 
     *     bilinear  Discrete-time approximation of continuous-time system.
     *
     *          bilinear  transforms rationals with numerator and denominator
     *          coefficients b(s) and a(s) (ascending powers of s) to the corresponding
     *          sampled system whose coefficients are bz and az (powers of 1/z):
     *
     *                              b(s)         b(z)
     *                   H(s) = ------------ ->  --------
     *                          a(s)             a(z)
     *
     *          Fs is the sampling frequency in Hz (inverse seconds),
     *          fp is a prewarping frequency in Hz (radians/second).
     *
     *          [bz,az] = bilinear(b,a,Fs)
     *          [bz,az] = bilinear(b,a,Fs,fp)
     *
     *          bilinear(z,p,k,Fs)
     *          bilinear(z,p,k,Fs,fp)
     *          [zd,pd,kd] = bilinear(z,p,k,Fs);
     *          [zd,pd,kd] = bilinear(z,p,k,Fs,fp);
     *
     *         [Ad,Bd,Cd,Dd] = bilinear(A,B,C,D,Fs,fp)
     *         bilinear(A,B,C,D,Fs,fp)
     *         sd = bilinear(s,Fs)
     *
     * 
     *       See also c2d, abs, filt.
     * 
     *     Reference page in Help browser
     *        doc bilinear
     * </pre>
     * 
     * 
     * @param lhs Array in which to return outputs. Outputs are returned as an
     * array of MWArray.
     *
     * @param rhs Array containing inputs. Inputs can be passed as array of
     * MWArray, or as arrays of primitive types. There is no need to cast primitive arrays to MWArray.
     *
     * @throws MWException An error has occurred during the function call or while preparing the data to be returned by the MATLAB function.
     */
    public void bilinear(Object[] lhs, Object[] rhs)
        throws MWException
    {
        // Both lists are views backed by the caller's arrays, so results land directly in the
        // caller's lhs array. A null lhs or rhs throws NullPointerException here.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sBilinearSignature);
    }
}
