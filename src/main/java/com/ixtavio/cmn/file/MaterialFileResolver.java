package com.ixtavio.cmn.file;

import android.content.Context;

import java.io.File;

import okio.ByteString;

/**
 * Where ad material files are kept: each url's file is named by the md5 of the url, in the
 * material folder of the cache dir.
 */
public final class MaterialFileResolver {

    private static final String DIR = "mobad_material";

    private MaterialFileResolver() {
    }

    /** The file that the material at url is fetched to. */
    public static File getFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), DIR), ByteString.encodeUtf8(url).md5().hex());
    }

    /** The local path of url's material, or "" while it is not fetched. */
    public static String resolvePath(Context context, String url) {
        File file = getFile(context, url);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /** resolvePath by the material's key, its url. */
    public static String resolve(Context context, String key) {
        return resolvePath(context, key);
    }
}
