/*
 * Starts the full-screen reward video screen for one play: startPlay packs the ad, its material
 * file, the play mode, the surface choice and the play id into an intent for VideoActivity and
 * starts it from the given context.
 */
package com.ixtavio.mobad.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtavio.mobad.activity.VideoActivity;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/**
 * Plays a reward video full-screen in VideoActivity. A host may hand in a subclass.
 */
public class VideoPlayer implements VideoPlayLauncher {

    @Override
    public void startPlay(Context context, AdItemData adItemData, MaterialFileData materialFileData, int playMode, boolean useSurfaceType, String playId) {
        Intent intent = new Intent(context, VideoActivity.class)
                .putExtra(VideoActivity.EXTRA_KEY_ACTION_TYPE, VideoActivity.ACTION_TYPE_PLAY_REWARD_VIDEO)
                .putExtra(VideoActivity.EXTRA_KEY_PLAY_ID, playId)
                .putExtra(VideoActivity.EXTRA_KEY_VIDEO_PLAY_MODE, playMode)
                .putExtra(VideoActivity.EXTRA_KEY_AD_ITEM_DATA, adItemData)
                .putExtra(VideoActivity.EXTRA_KEY_MATERIAL_FILE_DATA, materialFileData)
                .putExtra(VideoActivity.EXTRA_KEY_IS_USE_SURFACETYPE, useSurfaceType);
        // Android needs a new task to start an activity from a context that is not an Activity,
        // such as the application context, so the flag is added only then; an Activity context
        // keeps the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
