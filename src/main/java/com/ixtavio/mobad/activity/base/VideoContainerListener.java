package com.ixtavio.mobad.activity.base;

import android.app.Activity;

import java.util.Map;

/** What a web container is built with: its screen, the JS objects its page gets and its action type. */
public class VideoContainerListener {

    final Activity activity;
    final Map<String, Object> jsInterfaces;
    final int actionType;

    protected VideoContainerListener(Activity activity, Map<String, Object> jsInterfaces, int actionType) {
        this.activity = activity;
        this.jsInterfaces = jsInterfaces;
        this.actionType = actionType;
    }
}
