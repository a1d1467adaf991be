package com.ixtavio.mobad.activity.web;

import android.app.Activity;
import android.view.WindowManager;

public final class WebActivityHelper {

    private WebActivityHelper() {
    }

    /** Readies a landing page's window: hardware acceleration, which the page's videos need. */
    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
