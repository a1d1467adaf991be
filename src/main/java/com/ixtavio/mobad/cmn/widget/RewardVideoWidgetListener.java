/*
 * Declares the callbacks for one reward video play: render, click, close, volume toggle and the
 * playback stages of start, progress, pause, complete and error. Most of them carry the ad, its
 * material file and, where it applies, the play position in the player. EMPTY ignores every call,
 * so a caller can always hold a non-null listener.
 */
package com.ixtavio.mobad.cmn.widget;

import android.view.View;

import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/** The events of one reward video play, as VideoActivity hands them to whoever started it. */
public interface RewardVideoWidgetListener {

    /** Used when no listener is registered for a play. */
    RewardVideoWidgetListener EMPTY = new RewardVideoWidgetListener() {
        @Override
        public void onRenderSuccess(AdItemData adItemData) {
        }

        @Override
        public void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea) {
        }

        @Override
        public void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        }

        @Override
        public void onVolumeSwitchClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn) {
        }

        @Override
        public void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
        }

        @Override
        public void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
        }

        @Override
        public void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        }

        @Override
        public void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        }

        @Override
        public void onVideoPlayError(int code) {
        }
    };

    /**
     * RewardVideoHelper's PlayListener treats this as the moment a show succeeded and completes
     * its ShowCallback here.
     */
    void onRenderSuccess(AdItemData adItemData);

    /**
     * RewardVideoHelper reports currentPosition to the host's onAdClick, then opens the first
     * material's video landing page when one is set.
     */
    void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea);

    /** currentPosition is -1 when the user left before the end. */
    void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    /** switchOn: the sound is on now. */
    void onVolumeSwitchClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn);

    void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData);

    /**
     * RewardVideoHelper reports completion to the host's status listener and then grants the
     * reward.
     */
    void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData);

    /**
     * RewardVideoHelper passes currentPosition on as PlayerStatusListener progress.
     */
    void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    /**
     * RewardVideoHelper passes currentPosition on unchanged as the host's pause position.
     */
    void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    /**
     * RewardVideoHelper gives the code to both the host's status listener and its onAdFailed.
     */
    void onVideoPlayError(int code);
}
