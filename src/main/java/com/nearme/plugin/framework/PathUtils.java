package com.nearme.plugin.framework;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Where plugins live, under the app's private "plugin" folder: "install" holds the installed
 * versions, "update" the downloaded updates, "temp" the copies being checked, "lib" the native
 * libraries and "dex" the optimized code. A plugin file is named prefix_version.
 */
class PathUtils {

    private static final Map<String, Integer> sVersionCache = new HashMap<String, Integer>();

    /**
     * Matches an asset prefix_version.so: group 1 is the prefix, group 2 the decimal version.
     */
    static Pattern createPluginPattern(String prefixName) {
        return Pattern.compile("(" + Pattern.quote(prefixName) + ")_(\\d+)\\.so");
    }

    static String getPluginUpdatePath(Context context, String pluginName, int version) {
        return pluginFile(context, "update", pluginName, version).getPath();
    }

    static String getPluginTempPath(Context context, String pluginName, int version) {
        return pluginFile(context, "temp", pluginName, version).getPath();
    }

    static String getPluginInstallPath(Context context, String pluginName, int version) throws IOException {
        File file = pluginFile(context, "install", pluginName, version);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return file.getPath();
    }

    static synchronized void updateVersionCache(String pluginName, int version) {
        sVersionCache.put(pluginName, version);
    }

    static String getLibPath(Context context) {
        return new File(context.getDir("plugin", Context.MODE_PRIVATE), "lib").getPath();
    }

    static String getOptimizedDexPath(Context context) {
        return new File(context.getDir("plugin", Context.MODE_PRIVATE), "dex").getPath();
    }

    private static File pluginFile(Context context, String folder, String pluginName, int version) {
        return new File(new File(context.getDir("plugin", Context.MODE_PRIVATE), folder), pluginName + "_" + version);
    }
}
