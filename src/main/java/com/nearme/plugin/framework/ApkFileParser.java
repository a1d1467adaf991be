package com.nearme.plugin.framework;

import android.content.Context;
import android.content.pm.PackageInfo;

class ApkFileParser {

    /**
     * The version code in the manifest of the package at apkPath; -1 when it cannot be read.
     */
    static int getVersionCode(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info == null ? -1 : info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
