/*
 * Stand-in for the runtime's Java API, which no registry serves and which needs a native runtime
 * that can't be had here: only the members that the bilinear component calls. It runs the
 * archive's MATLAB code with GNU Octave (octave-cli), one process a call, and returns each output
 * as a real double[][] (rows by columns).
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfSource;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One runtime instance: the extracted archive of one component and the calls into it.
 */
public class MWMCR
{
    // Starts the lines that carry the outputs back, after anything the function printed.
    private static final String sResultMarker = "@@bilinear-results@@";

    private final File fDirectory;
    private volatile boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /**
     * Extracts the component's archive from the options' CTF source into a folder named for the
     * component under the options' extract location.
     *
     * @param options Where the archive is read from and extracted to.
     * @param cls The component's class.
     * @param componentName The component's name, which names its archive.
     * @param componentId The component's id, which names the folder it is extracted to.
     * @param version The runtime version that the component was built for.
     * @return The runtime instance.
     * @throws MWException The archive is missing or cannot be read.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] version)
        throws MWException
    {
        MWCtfSource source = options.getCtfSource();
        File dir = new File(options.getExtractLocation().getDirectory(), componentId);
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(source.open(componentName))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                File f = new File(dir, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                } else {
                    f.getParentFile().mkdirs();
                    Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                entries++;
            }
        } catch (IOException e) {
            throw new MWException("Cannot read the archive " + source.describe(componentName)
                                  + ": " + e);
        }
        if (entries == 0) {
            throw new MWException("No archive at " + source.describe(componentName));
        }
        return new MWMCR(dir);
    }

    /**
     * @param rhs The inputs of a call.
     * @param signature The function called.
     * @return The inputs as a list.
     */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Calls the function with <code>lhs.size()</code> outputs, and sets each output in lhs as a
     * double[][]. What the function prints goes to System.out.
     *
     * @param lhs The outputs; its size is the number of outputs asked for.
     * @param rhs The inputs: Number, double[], double[][] or String.
     * @param signature The function called.
     * @throws MWException An input has another type, the function raised an error, an output is
     * not real, or the runtime is disposed.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void invoke(List lhs, List rhs, MWFunctionSignature signature)
        throws MWException
    {
        if (fDisposed) {
            throw new MWException("The runtime instance has been disposed");
        }
        StringBuilder call = new StringBuilder();
        StringBuilder results = new StringBuilder();
        for (int i = 1; i <= lhs.size(); i++) {
            call.append(i == 1 ? "[" : ",").append("o").append(i);
            // A complex output raises an error here, whereas the library's numeric arrays can
            // carry imaginary parts.
            results.append("if iscomplex(o").append(i).append("),error('Output ").append(i)
                .append(" is complex: the stand-in runtime returns real outputs only');end;w(o")
                .append(i).append(");");
        }
        call.append(lhs.isEmpty() ? "" : "]=").append(signature.fFunctionName).append("(");
        for (int i = 0; i < rhs.size(); i++) {
            call.append(i == 0 ? "" : ",").append(toOctave(rhs.get(i)));
        }
        // w writes one output as its size and values, rows first.
        String script = "addpath(" + quote(fDirectory.getPath()) + ");"
            + call + ");"
            + "w=@(v)printf('%d %d %s\\n',rows(v),columns(v),sprintf('%.17g ',double(v).'));"
            + "printf('\\n" + sResultMarker + "\\n');" + results;
        // Every call starts a fresh octave-cli process, whereas the library runs the code in a
        // MATLAB Runtime loaded into this JVM, so state such as persistent variables never carries
        // from one call to the next here.
        String out = runOctave(script);
        int at = out.lastIndexOf(sResultMarker);
        System.out.print(out.substring(0, Math.max(0, at - 1)));
        Scanner in = new Scanner(out.substring(at + sResultMarker.length()));
        for (int i = 0; i < lhs.size(); i++) {
            double[][] v = new double[in.nextInt()][in.nextInt()];
            for (double[] row : v) {
                for (int j = 0; j < row.length; j++) {
                    row[j] = Double.parseDouble(in.next().replace("Inf", "Infinity"));
                }
            }
            // Each output is stored as a plain double[][], whereas the library hands back MWArray
            // objects such as MWNumericArray.
            lhs.set(i, v);
        }
    }

    /**
     * Calls the function with no outputs and the arguments as char rows; what it prints goes to
     * System.out.
     *
     * @param signature The function called.
     * @param args The command line arguments.
     * @throws MWException The function raised an error, or the runtime is disposed.
     */
    public void runMain(MWFunctionSignature signature, String[] args)
        throws MWException
    {
        invoke(new ArrayList<Object>(), Arrays.asList(args), signature);
    }

    /** Marks the runtime disposed: later calls fail. */
    public void dispose()
    {
        fDisposed = true;
    }

    private static String toOctave(Object value)
        throws MWException
    {
        if (value instanceof Number) {
            return number(((Number) value).doubleValue());
        } else if (value instanceof double[]) {
            return toOctave(new double[][] { (double[]) value });
        } else if (value instanceof double[][]) {
            StringBuilder s = new StringBuilder("[");
            for (double[] row : (double[][]) value) {
                for (double d : row) {
                    s.append(number(d)).append(" ");
                }
                s.append(";");
            }
            return s.append("]").toString();
        } else if (value instanceof String) {
            return quote((String) value);
        }
        // Only Number, double[], double[][] and String inputs are taken here, whereas the library
        // also converts MWArray inputs.
        throw new MWException("Unsupported input type: "
                              + (value == null ? "null" : value.getClass().getName()));
    }

    private static String number(double d)
    {
        // Octave spells infinity Inf; NaN is spelled alike.
        return Double.toString(d).replace("Infinity", "Inf");
    }

    private static String quote(String s)
    {
        return "'" + s.replace("'", "''") + "'";
    }

    private static String runOctave(String script)
        throws MWException
    {
        File err = null;
        try {
            err = File.createTempFile("octave", ".err");
            // Without --no-history Octave 7 prints a stray error at exit where ~/.config exists.
            Process p = new ProcessBuilder("octave-cli", "--quiet", "--norc", "--no-history",
                                           "--eval", script)
                .redirectError(err).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                String msg = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
                // Keep Octave's message, not the stack of the call.
                throw new MWException(msg.split("error: called from")[0]
                                      .replaceFirst("^error: ", "").trim());
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        } finally {
            if (err != null) {
                err.delete();
            }
        }
    }
}
