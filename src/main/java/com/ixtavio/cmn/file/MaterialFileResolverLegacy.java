package com.ixtavio.cmn.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/** Resolves materials that come with an md5: the fetched file counts only when its content matches. */
public final class MaterialFileResolverLegacy {

    private MaterialFileResolverLegacy() {
    }

    /** The local path of url's material if its content has this md5, else "". */
    public static String resolvePath(Context context, String url, String md5) {
        File file = MaterialFileResolver.getFile(context, url);
        if (!file.isFile() || md5 == null) {
            return "";
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return md5.equalsIgnoreCase(source.readByteString().md5().hex()) ? file.getAbsolutePath() : "";
        } catch (IOException e) {
            return "";
        }
    }

    /** resolvePath by the material's path (its url) and name (its md5). */
    public static String resolve(Context context, String path, String name) {
        return resolvePath(context, path, name);
    }
}
