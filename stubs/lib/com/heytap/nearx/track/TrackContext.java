// Stand-in for the 2.0 tracking SDK's per-app context: keeps the events committed to it.
package com.heytap.nearx.track;

import com.heytap.nearx.track.event.TrackEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackContext {
    private static final Map<Integer, TrackContext> CONTEXTS = new ConcurrentHashMap<>();

    public final int appCode;
    /** The events committed, oldest first. */
    public final List<TrackEvent> events = new CopyOnWriteArrayList<>();

    private TrackContext(int appCode) {
        this.appCode = appCode;
    }

    public static TrackContext get(int appCode) {
        return CONTEXTS.computeIfAbsent(appCode, TrackContext::new);
    }
}
