package com.heytap.instant.upgrade.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Util {

    public static String getDownloadDir(Context context) {
        return new File(context.getFilesDir(), "upgrade").getPath();
    }

    /**
     * A patch is fetched instead of the whole APK when the upgrade check saved a patch URL.
     */
    public static boolean isDownloadPatchFile(Context context) {
        return !TextUtils.isEmpty(PrefUtil.getPatchFileUrl(context));
    }

    public static String getDownloadPath(Context context) {
        return getDownloadDir(context) + File.separator + "upgrade.apk";
    }

    public static String getPatchFileDownloadPath(Context context) {
        return getDownloadDir(context) + File.separator + "upgrade.patch";
    }

    /**
     * Where the APK rebuilt from the installed one and the patch is written.
     */
    public static String getNewApkFilePath(Context context) {
        return getDownloadDir(context) + File.separator + "upgrade_patched.apk";
    }

    /**
     * The file's MD5 in lower-case hex, or null when it cannot be read.
     */
    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16 * 1024];
            for (int len; (len = in.read(buf)) != -1; ) {
                digest.update(buf, 0, len);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
