/*
 * Each show builds a play id from the position id and a process-wide counter. It sets the ad's
 * orientation, then registers a PlayListener under that id before starting the player.
 * PlayListener splits the player's events: playback stages go to the PlayerStatusListener, while
 * clicks, closes, completion and errors go to the RewardAdListener. Render success completes the
 * ShowCallback. A failed start removes the listener again and fails the callback.
 */
package com.ixtavio.mobad.rewardvideo;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.mobad.activity.AdActivity;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.cmn.core.DownloadListener;
import com.ixtavio.mobad.cmn.core.action.callback.ShowCallback;
import com.ixtavio.mobad.cmn.widget.RewardVideoWidgetListener;
import com.ixtavio.mobad.model.api.PlayerStatusListener;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.model.entity.ad.AdResponse;
import com.ixtavio.mobad.video.player.VideoPlayer;
import com.ixtavio.mobad.video.player.registry.VideoPlayerRegistry;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a loaded reward video: registers a listener for the play in VideoPlayerRegistry and starts
 * the player. The play's events go on to the host's listeners; the show succeeds once the video
 * is rendered.
 */
final class RewardVideoHelper {

    private static final String TAG = "RewardVideoHelper";
    /** Shown before a load succeeded. */
    static final int ERROR_NOT_LOADED = -10;
    /** The player could not be started. */
    static final int ERROR_START = -11;
    /**
     * A counter shared by all helpers, so play ids stay distinct across positions and across
     * repeated shows.
     */
    private static final AtomicInteger PLAYS = new AtomicInteger();

    private final Context context;
    private final String posId;
    private final RewardAdListener listener;
    /** Kept for the downloads that the ad's clicks start. */
    final DownloadListener downloadListener;
    private final PlayerStatusListener statusListener;
    private final VideoPlayer player;

    /**
     * A null statusListener becomes EMPTY and a null player becomes a new VideoPlayer, so later
     * calls need no null checks.
     */
    RewardVideoHelper(Context context, String posId, RewardAdListener listener, DownloadListener downloadListener,
                      PlayerStatusListener statusListener, VideoPlayer player) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.downloadListener = downloadListener;
        this.statusListener = statusListener != null ? statusListener : PlayerStatusListener.EMPTY;
        this.player = player != null ? player : new VideoPlayer();
    }

    /**
     * Returns whether the player was started; on false the callback has already been failed.
     * callback must not be null.
     */
    boolean show(AdResponse ad, ShowCallback callback, boolean land) {
        if (ad == null) {
            callback.onFail(ERROR_NOT_LOADED, "ad not loaded");
            return false;
        }
        // For example, posId "p1" on the third show in this process gives "p1#3".
        String playId = posId + "#" + PLAYS.incrementAndGet();
        // Overwrites the ad's orientation with 1 when land is true, else 2, before the ad goes to
        // the player.
        ad.adItemData.setOrientation(land ? 1 : 2);
        // Registered before startPlay, so the listener is in place when the player starts
        // reporting under playId.
        VideoPlayerRegistry.registerListener(playId, new PlayListener(callback));
        try {
            // The material type is 1 when the first material has an md5 to check, else 2.
            player.startPlay(context, ad.adItemData, ad.materialFileData, ad.adItemData.getMaterialType(), false, playId);
            return true;
        } catch (Exception e) {
            // Any exception from startPlay is logged and the registration is undone, so no
            // listener stays behind for a play that never started. The caller then hears
            // ERROR_START with the exception's text.
            LoganLog.error(TAG, "show", e);
            VideoPlayerRegistry.removeListener(playId);
            callback.onFail(ERROR_START, String.valueOf(e));
            return false;
        }
    }

    /**
     * An inner class, so it reaches the helper's listener, statusListener, context and posId; each
     * show gets its own instance holding that show's callback.
     */
    private final class PlayListener implements RewardVideoWidgetListener {

        private final ShowCallback callback;

        PlayListener(ShowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRenderSuccess(AdItemData adItemData) {
            // The show counts as successful only once the video renders, not when startPlay
            // returns.
            callback.onSuccess();
        }

        @Override
        public void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea) {
            // The host hears of the click first, with the play position, whether or not a landing
            // page follows.
            listener.onAdClick(currentPosition);
            List<MaterialData> materials = adItemData.getMaterialDataList();
            // Only the first material's landing page is used; a null or empty list gives none.
            String landingPage = materials == null || materials.isEmpty() ? null : materials.get(0).getVideoLandingPage();
            if (!StringUtils.isEmpty(landingPage)) {
                // Opens the page as a web action of AdActivity, passing the ad and the position
                // id.
                AdActivity.open(context, AdActivity.ACTION_TYPE_WEB, landingPage, adItemData, posId, null, null);
            }
        }

        @Override
        public void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            // The close reaches the host with the position just as the player gave it.
            listener.onAdClose(currentPosition);
        }

        /**
         * Volume toggles reach neither host listener.
         */
        @Override
        public void onVolumeSwitchClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn) {
        }

        @Override
        public void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            statusListener.onVideoPlayStart();
        }

        @Override
        public void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            // The status listener hears first, then the reward is granted; every completed play
            // grants it here.
            statusListener.onVideoPlayComplete();
            listener.onReward();
        }

        @Override
        public void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            statusListener.onVideoPlayProgress(currentPosition);
        }

        @Override
        public void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            statusListener.onVideoPlayPause(currentPosition);
        }

        @Override
        public void onVideoPlayError(int code) {
            statusListener.onVideoPlayError(code);
            // A play error is reported twice: as a status code and as a failure on the reward
            // listener.
            listener.onAdFailed(code, "video play error");
        }
    }
}
