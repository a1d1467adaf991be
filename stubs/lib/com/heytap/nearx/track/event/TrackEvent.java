// Stand-in for the 2.0 tracking SDK's event: collects values and logs itself when committed.
package com.heytap.nearx.track.event;

import android.util.Log;

import com.heytap.nearx.track.TrackContext;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackEvent {
    public final String category;
    public final String eventId;
    public final Map<String, String> values = new LinkedHashMap<>();

    public TrackEvent(String category, String eventId) {
        this.category = category;
        this.eventId = eventId;
    }

    public TrackEvent add(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void commit(TrackContext context) {
        Log.i("NearxTrack", "app " + context.appCode + ": " + eventId + " " + values);
        context.events.add(this);
    }
}
