/*
 * Small file helpers that never report a failed delete: the String overload ignores a null path,
 * and the File overload ignores a null or missing file. The stream copy creates the destination's
 * folders, overwrites the file in 8 KB chunks and closes only its own output. The path copy opens
 * the source, hands it to the stream copy, closes the source and turns any IOException into false.
 */
package com.nearme.plugin.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtil {

    static void safelyDeleteFile(String path) {
        if (path != null) {
            safelyDeleteFile(new File(path));
        }
    }

    static void safelyDeleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Copies in to dstPath, making its folder; does not close in.
     */
    static boolean copyFile(InputStream in, String dstPath) throws IOException {
        File dst = new File(dstPath);
        dst.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
        // The result is true whenever the method returns; a failed open or write leaves as
        // IOException instead.
        return true;
    }

    static boolean copyFile(String srcPath, String dstPath) {
        try {
            InputStream in = new FileInputStream(srcPath);
            try {
                return copyFile(in, dstPath);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
