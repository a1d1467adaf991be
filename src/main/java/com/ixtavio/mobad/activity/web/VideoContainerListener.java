/*
 * Final subclass with a private constructor, so the nested builder is the only way to make one;
 * the builder passes its activity, JS object map and action type as they are to the base class.
 */
package com.ixtavio.mobad.activity.web;

import android.app.Activity;

import java.util.Map;

/** A web container's config, made by its builder. */
public final class VideoContainerListener extends com.ixtavio.mobad.activity.base.VideoContainerListener {

    private VideoContainerListener(Activity activity, Map<String, Object> jsInterfaces, int actionType) {
        super(activity, jsInterfaces, actionType);
    }

    public static final class WebWidgetConfigBuilder {
        private Activity activity;
        private Map<String, Object> jsInterfaces;
        /**
         * Stays 0 unless setActionType is called; the other fields stay null until set.
         */
        private int actionType;

        public WebWidgetConfigBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public WebWidgetConfigBuilder setJsInterfaces(Map<String, Object> jsInterfaces) {
            this.jsInterfaces = jsInterfaces;
            return this;
        }

        public WebWidgetConfigBuilder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        /**
         * Reads the builder's current values, so each call yields a new config.
         */
        public VideoContainerListener build() {
            return new VideoContainerListener(activity, jsInterfaces, actionType);
        }
    }
}
