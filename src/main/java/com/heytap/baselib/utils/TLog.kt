/*
 * Writes a warning to Android's log, with defaults for tag, message and throwable.
 */
package com.heytap.baselib.utils

import android.util.Log

object TLog {
    fun w(tag: String = "TLog", msg: String = "", throwable: Throwable? = null) {
        Log.w(tag, msg, throwable)
    }
}
