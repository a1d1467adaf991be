/*
 * Single-method contract that starts playback of an ad item's video material, given a play mode, a
 * surface-type flag and a play id.
 */
package com.ixtavio.mobad.video.player;

import android.content.Context;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

public interface VideoPlayLauncher {
    void startPlay(Context context, AdItemData adItemData, MaterialFileData materialFileData, int playMode, boolean useSurfaceType, String playId);
}
