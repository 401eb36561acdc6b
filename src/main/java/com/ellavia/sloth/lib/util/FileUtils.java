/*
 * Reads a whole file into a String in one call and turns any error into a null result.
 */
package com.ellavia.sloth.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns the whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1 at the end of the file; an empty
            // file gives an empty string.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable file lands here, and the method returns null after printing
            // the trace.
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                // Runs on every path; a failure to close is ignored, so it cannot replace the
                // result.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
