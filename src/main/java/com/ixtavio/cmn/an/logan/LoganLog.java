/*
 * Static logging helpers that pass each tag, message and optional throwable straight to
 * android.util.Log, with no filtering or formatting of their own.
 */
package com.ixtavio.cmn.an.logan;

import android.util.Log;

/**
 * The SDK's log: d/debug at debug level, e/error at error level, over android.util.Log.
 */
public final class LoganLog {

    /**
     * Private, so this holder of static methods is not instantiated.
     */
    private LoganLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
