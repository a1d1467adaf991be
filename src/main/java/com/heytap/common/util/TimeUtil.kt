/*
 * Gives the wall-clock time in milliseconds, now being the same value, and a local-time text
 * stamp.
 */
package com.heytap.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    fun currentTimeMillis() = System.currentTimeMillis()

    fun now() = currentTimeMillis()

    /** The current time for log lines, e.g. "2024-05-01 12:30:00". */
    fun currentTimeText(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
