/*
 * Sets a view's background drawable and does nothing when either the view or the drawable is null.
 */
package com.nearme.platform.opensdk.pay.download.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewHelper {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public static void setBackgroud(View v, Drawable d) {
        if (v == null || d == null) {
            return;
        }
        // Versions above ICE_CREAM_SANDWICH_MR1 (API 16 and up) use setBackground. Older versions
        // fall back to the deprecated setBackgroundDrawable.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

}
