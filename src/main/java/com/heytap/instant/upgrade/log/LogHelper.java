/*
 * Writes warnings to Android's log under the caller's tag.
 */
package com.heytap.instant.upgrade.log;

import android.util.Log;

public class LogHelper {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
