/*
 * Writes a message at debug level through android.util.Log only while sDebug is true, and drops it
 * otherwise.
 */
package com.nearme.plugin.framework;

import android.util.Log;

public class LogUtils {

    /** Set from the game's debug_mode. */
    public static boolean sDebug;

    public static void log(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }
}
