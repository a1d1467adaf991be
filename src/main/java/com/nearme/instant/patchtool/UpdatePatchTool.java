package com.nearme.instant.patchtool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import io.sigpipe.jbsdiff.Patch;

/**
 * Rebuilds the new APK from the installed one and a bsdiff patch.
 */
public class UpdatePatchTool {

    private static final String TAG = "UpdatePatchTool";

    /**
     * Returns dstApk, or null when the patch cannot be applied.
     */
    public static File createPatchedFile(Context context, File dstApk, File patch) {
        try (OutputStream out = new FileOutputStream(dstApk)) {
            Patch.patch(read(new File(context.getPackageCodePath())), read(patch), out);
            return dstApk;
        } catch (Exception e) {
            Log.w(TAG, "patch failed: " + e);
            return null;
        }
    }

    private static byte[] read(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        }
    }
}
