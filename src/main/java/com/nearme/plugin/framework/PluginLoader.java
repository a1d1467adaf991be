/*
 * Installs a versioned plugin package, choosing between a copy bundled in the assets folder and a
 * downloaded update file, whichever is strictly newer than the version recorded as installed. The
 * public installPlugin gathers the asset, update and current versions, then dispatches to the
 * private installPlugin for assets or to updatePlugin for updates. Both compare package version
 * codes through isUpToDate before calling realInstall. realInstall moves the package into place,
 * optionally unpacks native libraries with extractLibs, clears the optimized dex directory, and
 * only then records the new version.
 */
package com.nearme.plugin.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件加载类
 */
@SuppressLint("NewApi")
public class PluginLoader {

    private static final String TAG = "PluginLoader";

    private static final String PLUGIN_FOLDER = "nearme";

    /**
     * Status codes returned by the public installPlugin: FAILED when no install succeeded,
     * ALREADY_INSTALLED when the recorded version did not change, REINSTALL when it did.
     */
    public static int INSTALL_STATUS_FAILED = 0;
    public static int INSTALL_STATUS_ALREADY_INSTALLED = 1;
    public static int INSTALL_STATUS_REINSTALL = 2;

    /**
     * 从assets目录释放插件文件，并根据版本情况进行安装
     * 
     * @param prefixName 插件名
     * @return int 状态码，参见 INSTALL_STATUS常量
     */
    public static synchronized int installPlugin(Context context, String prefixName, String oppoGameServicePlugin, boolean needExtactSolib) {
        long start = System.currentTimeMillis();
        int status = INSTALL_STATUS_FAILED;

        // In the loop below, group 0 is taken as the whole asset name and group 2 as the version,
        // which Integer.parseInt must be able to read as an int.
        final Pattern pluginPattern = PathUtils.createPluginPattern(prefixName);

        int assetVersion;
        String pluginRealName = null;
        String fullVersionName = null;

        // 先获取assets下的各个文件
        String[] assetFiles = null;

        // 如果传入的oppo_game_service_xxx.so 名称不为空
        if (!TextUtils.isEmpty(oppoGameServicePlugin)) {
            // Probes the given asset name by opening and closing it; if it exists it becomes the
            // only candidate, otherwise the IOException falls back to listing the whole folder.
            try {
                InputStream is = context.getAssets().open(getAbsoluteName(oppoGameServicePlugin));
                is.close();
                assetFiles = new String[1];
                assetFiles[0] = oppoGameServicePlugin;
            } catch (IOException e) {
                assetFiles = null;
            }
        }

        if (assetFiles == null) {
            try {
                assetFiles = context.getAssets().list(PLUGIN_FOLDER);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (assetFiles != null) {
            for (int i = 0, count = assetFiles.length; i < count; i++) {
                final String assetFile = assetFiles[i];
                final Matcher matcher = pluginPattern.matcher(assetFile);
                // The first matching name wins; later matches are never looked at.
                if (matcher.matches()) {
                    pluginRealName = matcher.group(0);
                    fullVersionName = matcher.group(2);
                    break;
                }
            }
        }

        // Integer.MIN_VALUE from here means no version has been recorded, and the rest of the
        // method treats it as never installed.
        int curVersion = PluginFrameworkVersionSpUtils.getInstance(context).getCurInstalledVersion(prefixName);

        if (fullVersionName != null) {
            assetVersion = Integer.parseInt(fullVersionName);
        } else {
            // With no matching asset and nothing installed there is nothing to fall back on, so
            // this throws instead of returning FAILED.
            if (Integer.MIN_VALUE == curVersion) {
                throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
            }
            // MIN_VALUE makes the asset lose every comparison below, so only an update can be
            // installed.
            assetVersion = Integer.MIN_VALUE;
        }

        // 处理在线更新
        int updateVersion = PluginFrameworkVersionSpUtils.getInstance(context).getUpdateVersion(prefixName);
        String uPath = PathUtils.getPluginUpdatePath(context, prefixName, updateVersion);

        // An update version whose file is missing is demoted to MIN_VALUE so it cannot beat the
        // asset or current version.
        if (!TextUtils.isEmpty(uPath)) {
            // 如果更新目录下不存在这个文件，则忽略这个更新。
            File uFile = new File(uPath);
            if (!uFile.exists()) {
                updateVersion = Integer.MIN_VALUE;
            }
        }

        // Installs only when some source is strictly newer than the recorded version. Example: cur
        // 5, asset 6, update 7 takes the update path; cur 5, asset 6, update 6 takes the asset
        // path, since ties go to the asset.
        if (updateVersion > curVersion || assetVersion > curVersion) {
            boolean isInstalled = false;
            if (assetVersion < updateVersion) {
                LogUtils.log(TAG, "installPlugin from update curVersion = " + curVersion + " updateVersion = " + updateVersion);
                isInstalled = updatePlugin(context, prefixName, curVersion, updateVersion, needExtactSolib);
            } else {
                LogUtils.log(TAG, "installPlugin from assert " + "curVersion = " + curVersion + " assertVersion = " + assetVersion);
                // The name comes from the same match as the version, so it is empty only when no
                // asset name matched.
                if (TextUtils.isEmpty(pluginRealName)) {
                    throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
                } else {
                    isInstalled = installPlugin(context, pluginRealName, prefixName, curVersion, assetVersion, needExtactSolib);
                }
            }

            // Compares the recorded version before and after: realInstall writes it only on
            // success, while the up-to-date shortcuts return true without writing it and so yield
            // ALREADY_INSTALLED.
            if (isInstalled) {
                // 版本未变（包不比已安装的新）时什么也没有安装
                status = curVersion != PluginFrameworkVersionSpUtils.getInstance(context).getCurInstalledVersion(prefixName)
                        ? INSTALL_STATUS_REINSTALL : INSTALL_STATUS_ALREADY_INSTALLED;
                // The previous install file is removed only after a real version change and only
                // if a version had been recorded; the result of delete is not checked.
                if (Integer.MIN_VALUE != curVersion && status == INSTALL_STATUS_REINSTALL) {
                    try {
                        // 清理旧版本文件
                        File oldVersionFile = new File(PathUtils.getPluginInstallPath(context, prefixName, curVersion));
                        oldVersionFile.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            status = INSTALL_STATUS_ALREADY_INSTALLED;
            LogUtils.log(TAG, "installPlugin already installed curVersion = " + curVersion);
        }

        long end = System.currentTimeMillis();
        LogUtils.log(TAG, "installPlugin status = " + status + " time cost is = " + (end - start));
        return status;
    }

    /**
     * Copies the asset to a temp path for installVersion, then installs it unless the installed
     * package already has an equal or higher version code, in which case it returns true without
     * installing.
     */
    private static synchronized boolean installPlugin(Context context, String pluginRealName, String pluginName, int curVersion, int installVersion, boolean needExtactSolib) {
        boolean success = false;

        InputStream is = null;
        try {
            is = context.getAssets().open(getAbsoluteName(pluginRealName));

            // 释放临时apk
            String tempPath = PathUtils.getPluginTempPath(context, pluginName, installVersion);
            // Removes any leftover temp file before copying so the copy starts from nothing.
            FileUtil.safelyDeleteFile(tempPath);
            success = FileUtil.copyFile(is, tempPath);

            if (success) {
                String oldVersionPath = PathUtils.getPluginInstallPath(context, pluginName, curVersion);
                // With nothing recorded there is no old package to compare against, so the copy is
                // always installed.
                boolean upToDate = Integer.MIN_VALUE == curVersion ? false : isUpToDate(context, oldVersionPath, tempPath);
                if (!upToDate) {
                    // 安装临时apk：重命名为最终文件名并拷贝动态库及优化dex文件
                    String dstPath = PathUtils.getPluginInstallPath(context, pluginName, installVersion);
                    success = realInstall(context, dstPath, tempPath, pluginName, installVersion, needExtactSolib);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Installs the downloaded update file directly, without a temp copy; returns false if the file
     * is gone, and true without changes when the installed package is not older.
     */
    private static boolean updatePlugin(Context context, String pluginName, int curVersion, int installVersion, boolean needExtactSolib) {
        boolean success = false;
        String updatePath = PathUtils.getPluginUpdatePath(context, pluginName, installVersion);
        File updateFile = new File(updatePath);
        if (!updateFile.exists()) {
            return success;
        }
        try {
            String oldVersionPath = PathUtils.getPluginInstallPath(context, pluginName, curVersion);
            // Unlike the asset path this compares even when curVersion is MIN_VALUE; if either
            // version code comes back as -1, isUpToDate answers false and the install goes ahead.
            boolean upToDate = isUpToDate(context, oldVersionPath, updatePath);
            if (!upToDate) {
                String dstPath = PathUtils.getPluginInstallPath(context, pluginName, installVersion);
                // 安装更新apk：重命名为最终文件名并拷贝动态库及优化dex文件
                success = realInstall(context, dstPath, updatePath, pluginName, installVersion, needExtactSolib);
            } else {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Takes ownership of the source file: it is renamed to dstPath, or copied and then deleted.
     * The version is saved to the cache and both preference entries only when every step left
     * success true.
     */
    private static synchronized boolean realInstall(Context context, String dstPath, String tempPath, String pluginName, int version, boolean needExtactSolib) {
        boolean success = false;
        try {
            // 拷贝apk文件
            File dstFile = new File(dstPath);
            // Clears whatever is at the destination so it ends up holding only the new package.
            FileUtil.safelyDeleteFile(dstFile);

            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                // 先尝试重命名，失败后再进行拷贝
                success = tempFile.renameTo(dstFile);
                if (!success) {
                    success = FileUtil.copyFile(tempPath, dstPath);
                    if (success) {
                        // 删除临时apk文件
                        tempFile.delete();
                    }
                }
            }

            if (success) {
                // 拷贝动态库文件
                try {
                    if (needExtactSolib) {
                        String libsDestPath = PathUtils.getLibPath(context);
                        // The extraction result replaces success, so a failed extraction prevents
                        // the version from being recorded and the next call tries again.
                        success = extractLibs(dstPath, libsDestPath);
                    }

                    // 删除优化dex
                    String dexPath = PathUtils.getOptimizedDexPath(context);
                    File dexFile = new File(dexPath);
                    if (dexFile.exists()) {
                        File[] dexFiles = dexFile.listFiles();
                        for (File f : dexFiles) {
                            FileUtil.safelyDeleteFile(f);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // 动态库拷贝成功后才记录版本，失败时下次启动重新安装
            if (success) {
                // 更新版本号缓存
                PathUtils.updateVersionCache(pluginName, version);
                // 保存版本到sharePerferences
                PluginFrameworkVersionSpUtils.getInstance(context).saveCurInstalledVersion(pluginName, version);
                // 保存更新版本到sharePerferences
                PluginFrameworkVersionSpUtils.getInstance(context).saveUpdateVersion(pluginName, version);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * True when the new package's version code is not greater than the old one. Example: old 12,
     * now 12 gives true (skip install); old 12, now 13 gives false. A -1 on either side counts as
     * unreadable and forces an install.
     */
    private static boolean isUpToDate(Context context, String oldVersionPath, String nowPath) {
        int oldVersionCode = ApkFileParser.getVersionCode(context, oldVersionPath);
        int nowVersionCode = ApkFileParser.getVersionCode(context, nowPath);

        if (-1 == oldVersionCode || -1 == nowVersionCode) {
            return false;
        }

        return !(nowVersionCode > oldVersionCode);
    }

    /**
     * Makes two passes over the zip: the first picks one ABI directory name, the second copies
     * every entry below a directory of that name flat into outPathString. Returns false on an I/O
     * error; if no ABI directory is found it extracts nothing and still returns true.
     */
    private static boolean extractLibs(String zipFileString, String outPathString) {
        long start = System.currentTimeMillis();

        // A trailing separator lets entry names be appended directly to form paths.
        if (!outPathString.endsWith(File.separator)) {
            outPathString = outPathString + File.separator;
        }

        ZipFile zipFile = null;
        ZipEntry zipEntry = null;
        String rootDir = null;
        boolean err = false;

        // 查找与当前CPU架构匹配的动态库目录
        try {
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                String szName = zipEntry.getName();

                // Entries ending in a separator are directories and hold no data.
                if (szName.endsWith(File.separator)) {
                    continue;
                }

                // The File is built only to walk the entry's path components through
                // getParentFile; nothing is written in this pass.
                File curFile = new File(outPathString + szName);
                File segment = curFile;
                while (segment != null) {
                    // A component equal to the primary ABI always wins, even over a fallback set
                    // by an earlier entry. Example: on x86 with entries lib/armeabi/a.so then
                    // lib/x86/a.so, rootDir becomes armeabi and then x86.
                    if ((segment.getName()).equals(Build.CPU_ABI)) {
                        rootDir = Build.CPU_ABI;
                        break;
                    }
                    // CPU_ABI2 exists only from API level 8, which this check guards.
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                        if ((segment.getName()).equals(Build.CPU_ABI2) && rootDir == null) {
                            rootDir = Build.CPU_ABI2;
                            // continue re-checks the same component without climbing; rootDir is
                            // now set, so the next round falls through to getParentFile.
                            continue;
                        }
                    }
                    // On x86 devices, arm directories are accepted as a last resort, but only if
                    // nothing else set rootDir first.
                    if (Build.CPU_ABI.equals("x86") && rootDir == null && ((segment.getName()).equals("armeabi") || (segment.getName()).equals("armeabi-v7a"))) {
                        rootDir = segment.getName();
                    }
                    segment = segment.getParentFile();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            err = true;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        zipFile = null;
        if (!err && rootDir != null) {
            FileOutputStream out = null;
            InputStream in = null;
            try {
                // The zip is reopened because the first pass closed it in its finally block.
                zipFile = new ZipFile(zipFileString);
                final byte[] buffer = new byte[4096];
                Enumeration<?> enumeration = zipFile.entries();
                while (enumeration.hasMoreElements()) {
                    zipEntry = (ZipEntry) enumeration.nextElement();
                    String szName = zipEntry.getName();
                    if (szName.endsWith(File.separator)) {
                        continue;
                    }

                    File curFile = new File(outPathString + szName);
                    File segment = curFile;
                    boolean needExtract = false;

                    // An entry matches if any component of its path equals rootDir, not only the
                    // directory directly under the root.
                    while (segment != null) {
                        if ((segment.getName()).equals(rootDir)) {
                            needExtract = true;
                            break;
                        }
                        segment = segment.getParentFile();
                    }

                    if (needExtract) {
                        // 只保留文件名，直接解压到目标目录下
                        int slashIndex = szName.lastIndexOf(File.separator);
                        if (slashIndex != -1) {
                            szName = szName.substring(slashIndex + 1);
                        }

                        String destFile = outPathString + szName;
                        curFile = new File(destFile);
                        // After flattening, the parent is outPathString itself; mkdirs creates it
                        // if it is missing.
                        curFile.getParentFile().mkdirs();
                        out = null;
                        in = null;
                        try {
                            in = zipFile.getInputStream(zipEntry);
                            out = new FileOutputStream(curFile);

                            int bytesLen;
                            // read returns -1 at end of stream; the loop also stops on a
                            // zero-length read.
                            while ((bytesLen = in.read(buffer)) > 0) {
                                out.write(buffer, 0, bytesLen);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            err = true;
                            // One failed entry stops the whole extraction, and files already
                            // written are left in place.
                            break;
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                err = true;
                e.printStackTrace();
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        LogUtils.log(TAG, "PluginLoader extractLibs time cost is : " + (end - start));
        // Also true when no ABI directory was found and nothing was extracted.
        return !err;
    }

    /**
     * Asset paths are relative to the assets root, so plugin.so becomes nearme/plugin.so.
     */
    private static String getAbsoluteName(String assetName) {
        return PLUGIN_FOLDER + File.separator + assetName;
    }
}
