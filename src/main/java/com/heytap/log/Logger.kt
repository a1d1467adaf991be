package com.heytap.log

import android.util.Log

/**
 * Writes the network stack's log lines to logcat; `com.heytap.common.Logger` is the same class.
 */
class Logger {
    fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun log(tag: String, msg: String, t: Throwable? = null) {
        Log.d(tag, msg, t)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun i(tag: String, msg: String) = info(tag, msg)

    fun warn(tag: String, msg: String, t: Throwable? = null) {
        Log.w(tag, msg, t)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
