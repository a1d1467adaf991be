package com.ixtavio.mobad.cmn.action.common;

import com.ixtavio.mobad.activity.web.listener.VideoPlayListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The listeners of open landing pages, by landing page id, from the page's start until it closes. */
public final class LandingPageCache {

    private static final Map<String, VideoPlayListener> LISTENERS = new ConcurrentHashMap<>();

    private LandingPageCache() {
    }

    public static void put(String landingPageId, VideoPlayListener listener) {
        LISTENERS.put(landingPageId, listener);
    }

    /** The page's listener, or null. */
    public static VideoPlayListener get(String landingPageId) {
        return LISTENERS.get(landingPageId);
    }

    public static void remove(String landingPageId) {
        LISTENERS.remove(landingPageId);
    }
}
