// Stand-in for the 1.0 statistics SDK: keeps and logs each event it is given.
package com.heytap.statistics;

import android.content.Context;
import android.util.Log;

import com.heytap.statistics.event.CustomEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NearMeStatistics {
    /** The events given, oldest first. */
    public static final List<CustomEvent> EVENTS = new CopyOnWriteArrayList<>();

    public static void onBaseEvent(Context context, int appCode, CustomEvent event) {
        Log.i("NearMeStatistics", "app " + appCode + ": " + event);
        EVENTS.add(event);
    }
}
