/*
 * Reads the device's current ringer mode from the system audio service, for callers that hold only
 * a Context.
 */
package com.ixtavio.cmn.an.syssvc.audio;

import android.content.Context;
import android.media.AudioManager;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** AudioManager's ringer mode: 0 silent, 1 vibrate, 2 normal. */
    public static int getRingerMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }
}
