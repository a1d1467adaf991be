/*
 * Reads the screen's width in pixels and whether the orientation is landscape, both from the given
 * Context's resources.
 */
package com.ixtavio.cmn.an.syssvc.display;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
