/*
 * Builds a VideoView that fills the container and makes itself the view's listener for
 * preparation, completion, errors and clicks, turning each into calls on the
 * DownloadActionHandler. The prepared flag, cleared by loadVideo and set by onPrepared, gates
 * start and resume, so neither starts the player before its source is ready. While the video
 * plays, a runnable that posts itself again reports the position every second; start and resume
 * post it, and pause, completion and error remove it. Every method touches the VideoView, which
 * Android requires on the UI thread.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.core.download.DownloadActionHandler;
import com.ixtavio.mobad.model.data.AdItemData;

/**
 * The video that a landing page embeds: it plays in the container once loaded, a click on it
 * pauses or resumes it, and its events go to the handler.
 */
final class VideoPlayController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, View.OnClickListener {

    private static final String TAG = "VideoPlayController";
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final DownloadActionHandler handler;
    private final VideoView video;
    /**
     * False from each loadVideo until its onPrepared; start and resume do nothing in between.
     */
    private boolean prepared;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Stops posting itself again once playback has stopped, so a stray post ends on its
            // own.
            if (video.isPlaying()) {
                handler.onVideoPlayProgress(video.getCurrentPosition());
                video.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    VideoPlayController(Activity activity, DownloadActionHandler handler, FrameLayout container) {
        this.handler = handler;
        video = new VideoView(activity);
        video.setOnPreparedListener(this);
        video.setOnCompletionListener(this);
        video.setOnErrorListener(this);
        video.setOnClickListener(this);
        container.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Loads the video at path; it starts once it is ready. */
    void loadVideo(AdItemData data, String path) {
        LoganLog.d(TAG, "loadVideo path=" + path + ",data=" + data);
        // Cleared before the new path is set, so a start or resume between loads waits for the new
        // source.
        prepared = false;
        video.setVideoPath(path);
    }

    /** Plays on from where the video was paused. */
    void resume() {
        // Same guard as start, but it reports a resume at the current position rather than a
        // start; onClick takes this path.
        if (prepared && !video.isPlaying()) {
            video.start();
            handler.onVideoPlayResume(video.getCurrentPosition());
            video.postDelayed(progress, PROGRESS_INTERVAL_MS);
        }
    }

    /** Pauses the video if it plays. */
    void pause() {
        if (video.isPlaying()) {
            video.pause();
            // Drops the pending progress report, so none runs while paused.
            video.removeCallbacks(progress);
            handler.onVideoPlayPause(video.getCurrentPosition());
        }
    }

    /** Starts the loaded video if it is ready and not playing. */
    void start() {
        if (prepared && !video.isPlaying()) {
            video.start();
            handler.onVideoPlayStart();
            // The first report comes one interval after starting, at about 1000 ms of playback.
            video.postDelayed(progress, PROGRESS_INTERVAL_MS);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as the source is ready.
        prepared = true;
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback has ended, so the pending progress report is dropped.
        video.removeCallbacks(progress);
        handler.onVideoPlayComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        video.removeCallbacks(progress);
        handler.onVideoPlayError(what, "media error " + what + "," + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The click is reported first, whether or not the video is playing.
        handler.onVideoClicked(v, AdClickArea.VIDEO);
        if (video.isPlaying()) {
            pause();
            // Only a pause by click reports a user pause; calling pause() directly does not.
            handler.onVideoUserPause();
        } else {
            // Before onPrepared this does nothing beyond the click report.
            resume();
        }
    }
}
