/*
 * Keeps two ints per plugin in the private preferences file "plugin_framework_version", keyed
 * "cur_" or "update_" plus the plugin name. getInstance builds a new wrapper on every call, and
 * both getters return Integer.MIN_VALUE for a plugin never saved. The savers use apply, which
 * writes to disk in the background while later reads in the same process already see the new
 * value.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The installed and the updated version of each plugin, in the app's preferences.
 */
class PluginFrameworkVersionSpUtils {

    private final SharedPreferences mSp;

    private PluginFrameworkVersionSpUtils(Context context) {
        mSp = context.getSharedPreferences("plugin_framework_version", Context.MODE_PRIVATE);
    }

    static PluginFrameworkVersionSpUtils getInstance(Context context) {
        return new PluginFrameworkVersionSpUtils(context);
    }

    /** Integer.MIN_VALUE when none is installed. */
    int getCurInstalledVersion(String pluginName) {
        return mSp.getInt("cur_" + pluginName, Integer.MIN_VALUE);
    }

    int getUpdateVersion(String pluginName) {
        return mSp.getInt("update_" + pluginName, Integer.MIN_VALUE);
    }

    void saveCurInstalledVersion(String pluginName, int version) {
        mSp.edit().putInt("cur_" + pluginName, version).apply();
    }

    void saveUpdateVersion(String pluginName, int version) {
        mSp.edit().putInt("update_" + pluginName, version).apply();
    }
}
