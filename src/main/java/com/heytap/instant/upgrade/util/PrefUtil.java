/*
 * Keeps upgrade download state in one private preferences file, with a getter and setter per key
 * and removers for some. Each accessor reopens the file through the private helpers, and Android
 * returns the same cached instance per name, so all calls see one in-memory copy.
 */
package com.heytap.instant.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade's saved state, every value a String. The numbers read "0" until set, because the
 * download task parses them as they come. The upgrade check sets the URLs and MD5s.
 */
public class PrefUtil {

    /**
     * Renaming the file makes values already saved unreadable.
     */
    private static final String NAME = "upgrade_download";
    private static final String DOWNLOAD_PROGRESS = "download_progress";
    private static final String DOWNLOAD_STATUS = "download_status";
    private static final String DOWNLOAD_SIZE = "download_size";
    private static final String DOWNLOAD_FILE_SIZE = "download_file_size";
    private static final String NEW_DOWNLOAD_URL = "new_download_url";
    private static final String PATCH_FILE_URL = "patch_file_url";
    private static final String FILE_MD5 = "file_md5";
    private static final String PATCH_FILE_MD5 = "patch_file_md5";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * def comes back when the key is absent; a non-String value under the key makes getString
     * throw ClassCastException.
     */
    private static String get(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void set(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // value but a process kill can lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Afterwards the getter gives its default again, e.g. "0" for progress.
     */
    private static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getDownloadProgress(Context context) {
        return get(context, DOWNLOAD_PROGRESS, "0");
    }

    public static void setDownloadProgress(Context context, String value) {
        set(context, DOWNLOAD_PROGRESS, value);
    }

    public static void removeDownloadProgress(Context context) {
        remove(context, DOWNLOAD_PROGRESS);
    }

    public static String getDownloadStatus(Context context) {
        return get(context, DOWNLOAD_STATUS, "0");
    }

    public static void setDownloadStatus(Context context, String value) {
        set(context, DOWNLOAD_STATUS, value);
    }

    public static void removeDownloadStatus(Context context) {
        remove(context, DOWNLOAD_STATUS);
    }

    /**
     * Download size has no remover here, so it keeps its last value until set again.
     */
    public static String getDownloadSize(Context context) {
        return get(context, DOWNLOAD_SIZE, "0");
    }

    public static void setDownloadSize(Context context, String value) {
        set(context, DOWNLOAD_SIZE, value);
    }

    public static String getDownloadFileSize(Context context) {
        return get(context, DOWNLOAD_FILE_SIZE, "0");
    }

    public static void setDownloadFileSize(Context context, String value) {
        set(context, DOWNLOAD_FILE_SIZE, value);
    }

    public static void removeDownloadFileSize(Context context) {
        remove(context, DOWNLOAD_FILE_SIZE);
    }

    public static String getNewDownloadUrl(Context context) {
        // Defaults to null rather than "0", so an unset URL reads as null.
        return get(context, NEW_DOWNLOAD_URL, null);
    }

    public static void setNewDownloadUrl(Context context, String value) {
        set(context, NEW_DOWNLOAD_URL, value);
    }

    public static String getPatchFileUrl(Context context) {
        // Util.isDownloadPatchFile treats null and "" alike, as no patch.
        return get(context, PATCH_FILE_URL, null);
    }

    public static void setPatchFileUrl(Context context, String value) {
        set(context, PATCH_FILE_URL, value);
    }

    public static String getFileMD5(Context context) {
        // Null until saved, as for every URL and MD5 key.
        return get(context, FILE_MD5, null);
    }

    public static void setFileMD5(Context context, String value) {
        set(context, FILE_MD5, value);
    }

    public static String getPatchFileMD5(Context context) {
        return get(context, PATCH_FILE_MD5, null);
    }

    public static void setPatchFileMD5(Context context, String value) {
        set(context, PATCH_FILE_MD5, value);
    }
}
