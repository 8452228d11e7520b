package bilinear;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Declares the remote-callable counterparts of Bilinear's dispose and of its varargs bilinear
 * call, for use with the pooling package. Each method declares RemoteException, so a caller has to
 * handle a failure in the remote call separately from a failure inside the MATLAB function. As in
 * Bilinear, the length of the returned array is the nargout passed in.
 */
public interface BilinearRemote extends Poolable
{    
    /**
     * Frees native resources associated with the remote object
     *
     * @throws RemoteException An error has occurred during a
     * remote call to a javabuilder client.
     */
    public void dispose() throws RemoteException;
    
    /**
     * Provides the interface for calling the <code>bilinear</code> MATLAB function
     * where the first parameter is an <code>int</code> specifying the number of outputs.
     * There is no need to cast primitive arrays to MWArray if object array is used for input arguments rhs.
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
     * @param nargout Number of outputs expected.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs. Outputs
     * are returned as a list of MWArray.
     * @throws RemoteException An error has occurred during a
     * remote call to a javabuilder client.
     */
    public Object[] bilinear(int nargout, Object... rhs) throws RemoteException;

}
