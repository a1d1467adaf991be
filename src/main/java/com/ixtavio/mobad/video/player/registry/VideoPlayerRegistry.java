package com.ixtavio.mobad.video.player.registry;

import com.ixtavio.mobad.cmn.widget.RewardVideoWidgetListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The listener of each reward video play, by play id, from its start until VideoActivity ends. */
public final class VideoPlayerRegistry {

    private static final Map<String, RewardVideoWidgetListener> LISTENERS = Collections.synchronizedMap(new HashMap<String, RewardVideoWidgetListener>());

    private VideoPlayerRegistry() {
    }

    public static void registerListener(String playId, RewardVideoWidgetListener listener) {
        LISTENERS.put(playId, listener);
    }

    /** The play's listener, or null. */
    public static RewardVideoWidgetListener getListener(String playId) {
        return LISTENERS.get(playId);
    }

    public static void removeListener(String playId) {
        LISTENERS.remove(playId);
    }
}
