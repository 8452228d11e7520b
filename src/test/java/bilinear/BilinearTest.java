/*
 * Exercises the Bilinear wrapper through each call form (an output count with varargs, or a List
 * or array of outputs filled in place) on transfer function, zero-pole-gain and state-space
 * inputs, and checks archive lookup, disposal, main's printout, a BilinearRemote proxy and error
 * messages. Expected values follow from z = (2*Fs + s)/(2*Fs - s), and outputs arrive as
 * double[][].
 */
package bilinear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BilinearTest
{
    // sd for s = [-1 -3], Fs = 10, and so pd for p = [-1 -3]
    private static final double[] sPoints = { 19.0 / 21, 17.0 / 23 };

    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    /**
     * A vector output must come back as exactly one row.
     */
    private static void assertRow(double[] expected, Object actual)
    {
        double[][] v = (double[][]) actual;
        assertEquals(1, v.length);
        assertArrayEquals(expected, v[0], 1e-12);
    }

    @Test
    public void transferFunctionThroughVarargs() throws MWException
    {
        // With H(s) = 1/(s + 1) and Fs = 1, substituting s = 2(z - 1)/(z + 1) gives (z + 1)/(3z -
        // 1), so the result is [1/3 1/3] over [1 -1/3].
        Object[] out = new Bilinear().bilinear(2, 1, new double[] { 1, 1 }, 1);
        assertRow(new double[] { 1.0 / 3, 1.0 / 3 }, out[0]);
        assertRow(new double[] { 1, -1.0 / 3 }, out[1]);
    }

    @Test
    public void prewarpedTransferFunctionMatchesAtFp() throws MWException
    {
        // H(s) = 1/(1 + s) and Hd(z) = N/D agree at s = j*2*pi*fp, z = exp(j*2*pi*fp/Fs).
        Object[] out = new Bilinear().bilinear(2, 1, new double[] { 1, 1 }, 10, 2);
        double[] n = ((double[][]) out[0])[0], d = ((double[][]) out[1])[0];
        // w is where fp = 2 lands at Fs = 10, and omega is the analog frequency; prewarping makes
        // the two correspond exactly.
        double w = 2 * Math.PI * 2 / 10, omega = 2 * Math.PI * 2;
        double nr = 0, ni = 0, dr = 0, di = 0;
        for (int k = 0; k < n.length; k++) {
            nr += n[k] * Math.cos(w * k);
            ni -= n[k] * Math.sin(w * k);
            dr += d[k] * Math.cos(w * k);
            di -= d[k] * Math.sin(w * k);
        }
        // N*(1 + j*omega) = D
        assertArrayEquals(new double[] { dr, di },
                          new double[] { nr - ni * omega, ni + nr * omega }, 1e-12);
    }

    @Test
    public void zeroPoleGainThroughListFormLandsInLhs() throws MWException
    {
        // Three empty slots ask for zd, pd and kd.
        List<Object> lhs = Arrays.asList(new Object[3]);
        new Bilinear().bilinear(lhs, Arrays.asList(-2, new double[] { -1, -3 }, 2, 10));
        // z = -2 maps to 18/22 = 9/11; with two poles and one zero, the missing zero is placed at
        // -1.
        assertRow(new double[] { 9.0 / 11, -1 }, lhs.get(0));
        assertRow(sPoints, lhs.get(1));
        // kd = 2*(20 + 2)/((20 + 1)*(20 + 3)) = 44/483.
        assertRow(new double[] { 44.0 / 483 }, lhs.get(2));
    }

    @Test
    public void stateSpaceThroughArrayFormLandsInLhs() throws MWException
    {
        Object[] lhs = new Object[3];
        // D = 0, Fs = 10 and fp = 1; there are only three slots, so the fourth output is not asked
        // for.
        new Bilinear().bilinear(lhs, new Object[] { new double[][] { { -1, 0 }, { 0, -3 } },
                                                    new double[][] { { 1 }, { 1 } },
                                                    new double[] { 1, 1 }, 0, 10, 1 });
        // Prewarping replaces 2*Fs = 20 by c = 2*pi*fp/tan(pi*fp/Fs), about 19.34, so a diagonal
        // entry a of A becomes (c + a)/(c - a).
        double c = 2 * Math.PI / Math.tan(Math.PI / 10);
        double[][] ad = (double[][]) lhs[0], bd = (double[][]) lhs[1];
        assertArrayEquals(new double[] { (c - 1) / (c + 1), 0 }, ad[0], 1e-12);
        assertArrayEquals(new double[] { 0, (c - 3) / (c + 3) }, ad[1], 1e-12);
        assertArrayEquals(new double[] { 2 / (c + 1) }, bd[0], 1e-12);
        assertArrayEquals(new double[] { 2 / (c + 3) }, bd[1], 1e-12);
        assertRow(new double[] { c / (c + 1), c / (c + 3) }, lhs[2]);
    }

    @Test
    public void constructorsFindTheArchive() throws Exception
    {
        String dir = fFolder.getRoot().getPath();
        // The new folder holds no bilinear.ctf yet.
        assertThrows(MWException.class, () -> new Bilinear(dir));
        try (InputStream in = BilinearMCRFactory.class.getResourceAsStream("bilinear.ctf")) {
            Files.copy(in, new File(dir, "bilinear.ctf").toPath());
        }
        assertRow(sPoints, new Bilinear(dir).bilinear(1, new double[] { -1, -3 }, 10)[0]);
        // Options without a CTF source take the one beside the class.
        Bilinear fromOptions = new Bilinear(new MWComponentOptions(new MWCtfExtractLocation(dir)));
        assertRow(sPoints, fromOptions.bilinear(1, new double[] { -1, -3 }, 10)[0]);
    }

    @Test
    public void disposedInstancesRefuseCalls() throws MWException
    {
        Bilinear one = new Bilinear(), two = new Bilinear(), three = new Bilinear();
        one.dispose();
        assertThrows(MWException.class, () -> one.bilinear(1, -1, 10));
        // Two live wrappers: each dispose leaves the set while it is emptied.
        Bilinear.disposeAllInstances();
        assertThrows(MWException.class, () -> two.bilinear(1, -1, 10));
        assertThrows(MWException.class, () -> three.bilinear(1, -1, 10));
    }

    @Test
    public void mainPrintsTheResults()
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The finally restores System.out even if main throws, so later tests still print
        // normally.
        System.setOut(new PrintStream(buf, true));
        try {
            // 0.8182 is 9/11 and 0.091097 is 44/483, the zd and kd of the zero-pole-gain case
            // above.
            Bilinear.main(new String[] { "-2", "[-1 -3]", "2", "10" });
        } finally {
            System.setOut(old);
        }
        String out = buf.toString();
        assertTrue(out, out.contains("zd =\n\n   0.8182  -1.0000") && out.contains("kd = 0.091097"));
    }

    @Test
    public void proxyServesBilinearRemote() throws Exception
    {
        Bilinear target = new Bilinear();
        // Forwards each interface method to Bilinear's public method with the same name and
        // parameter types.
        BilinearRemote remote = (BilinearRemote) Proxy.newProxyInstance(
            BilinearRemote.class.getClassLoader(), new Class<?>[] { BilinearRemote.class },
            (proxy, method, args) -> Bilinear.class
                .getMethod(method.getName(), method.getParameterTypes()).invoke(target, args));
        assertRow(sPoints, remote.bilinear(1, new double[] { -1, -3 }, 10)[0]);
        // Disposing through the proxy disposes target itself.
        remote.dispose();
        assertThrows(MWException.class, () -> target.bilinear(1, -1, 10));
    }

    @Test
    public void functionErrorsReachTheCaller() throws MWException
    {
        Bilinear b = new Bilinear();
        // This is output count 1 with seven inputs, which no form takes.
        MWException e = assertThrows(MWException.class, () -> b.bilinear(1, 1, 2, 3, 4, 5, 6, 7));
        // The runtime strips Octave's 'error: ' prefix and call stack, so the message starts with
        // the function's own text.
        assertTrue(e.getMessage(), e.getMessage().startsWith("there is no form with 7 inputs"));
        // Asks for four outputs, one more than the three the zero-pole-gain form gives.
        e = assertThrows(MWException.class, () -> b.bilinear(4, -2, new double[] { -1, -3 }, 2, 10));
        assertTrue(e.getMessage(), e.getMessage().contains("called with too many outputs"));
        e = assertThrows(MWException.class, () -> b.bilinear(1, "abc", 10));
        assertTrue(e.getMessage(), e.getMessage().startsWith("'abc' is not a number"));
    }
}
