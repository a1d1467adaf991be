/*
 * Builds and runs a reward video screen in code: a full-size android VideoView with three text
 * controls laid over it, all inside one black FrameLayout that getView returns. bindData sets the
 * source; once the media player is prepared, playback starts, the mute state is applied and a
 * progress report repeats each second while the video plays. Touches record where a press went
 * down and up, and each click becomes a close, a refusal, a sound switch or an ad click for the
 * logging listener.
 */
package com.ixtavio.mobad.video.player.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.video.player.R;
import com.ixtavio.mobad.video.player.listener.LoggingVideoWidgetListener;

import java.lang.ref.WeakReference;

/**
 * The reward video player: the video over the whole view, a sound switch, a close control and the
 * ad's button. Closing before the end counts as refusing to play.
 */
public class DefaultVideoView implements VideoView, View.OnClickListener, View.OnTouchListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Progress is reported once per second of playback, through the message queue of root.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final LoggingVideoWidgetListener listener;
    private final FrameLayout root;
    private final android.widget.VideoView video;
    private final TextView volumeView;
    private final TextView closeView;
    private final TextView buttonView;
    /** Down and up coordinates of the last touch. */
    private final int[] coordinate = new int[4];
    private AdItemData adItemData;
    private MaterialFileData materialFileData;
    /**
     * The prepared MediaPlayer: null before onPrepared and after destroy, and setMuted changes the
     * volume only while it is set.
     */
    private MediaPlayer player;
    private boolean muted;
    /**
     * Set on completion and cleared by bindData; it decides whether the close control reports a
     * close or a refusal.
     */
    private boolean completed;

    /**
     * Reposts itself only while the video is playing, so a pause or the end stops the chain at the
     * next tick; stop, destroy, completion and error also remove it at once.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (video.isPlaying()) {
                listener.onVideoPlayProcess(root, adItemData, materialFileData, video.getCurrentPosition());
                root.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public DefaultVideoView(WeakReference<Activity> activityRef, LoggingVideoWidgetListener listener) {
        Context context = activityRef.get();
        this.listener = listener;
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        video = new android.widget.VideoView(context);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(this);
        video.setOnCompletionListener(this);
        video.setOnErrorListener(this);
        video.setOnClickListener(this);
        video.setOnTouchListener(this);
        // The controls are added after the video, so they are drawn above it, since FrameLayout
        // draws its children in the order they were added.
        volumeView = addControl(context, "Mute", Gravity.TOP | Gravity.START);
        closeView = addControl(context, "Close", Gravity.TOP | Gravity.END);
        buttonView = addControl(context, "Details", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonView.setBackgroundResource(R.drawable.native_video_bt);
    }

    private TextView addControl(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setPadding(24, 12, 24, 12);
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(32, 32, 32, 32);
        root.addView(view, params);
        return view;
    }

    @Override
    public void bindData(AdItemData adItemData, MaterialFileData materialFileData, int playMode, String localPath) {
        this.adItemData = adItemData;
        this.materialFileData = materialFileData;
        completed = false;
        // A null or empty localPath falls back to the material's url.
        video.setVideoPath(!StringUtils.isEmpty(localPath) ? localPath : materialFileData.getUrl());
        // Render success is reported as soon as the source is set, before the video has loaded.
        listener.onRenderSuccess(adItemData);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setVideoUrl(String url) {
        buttonView.setText("Installed");
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        volumeView.setText(muted ? "Unmute" : "Mute");
        // Before onPrepared there is no player, so only the flag is stored; onPrepared applies it
        // later.
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    @Override
    public void stop() {
        // The callbacks are removed before the pause, so no progress report arrives after the
        // pause report.
        root.removeCallbacks(progress);
        video.pause();
        listener.onVideoPlayPause(root, adItemData, materialFileData, video.getCurrentPosition());
    }

    @Override
    public void destroy() {
        root.removeCallbacks(progress);
        // Clearing player keeps a later setMuted from touching the player that stopPlayback
        // releases.
        player = null;
        video.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player = mp;
        // Applies a mute that was chosen before the player existed.
        setMuted(muted);
        video.start();
        listener.onVideoPlayStart(root, adItemData, materialFileData);
        // The first progress report comes one interval after the start.
        root.postDelayed(progress, PROGRESS_INTERVAL_MS);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        root.removeCallbacks(progress);
        listener.onVideoPlayComplete(root, adItemData, materialFileData);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        root.removeCallbacks(progress);
        listener.onError(what);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            coordinate[0] = (int) event.getRawX();
            coordinate[1] = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            coordinate[2] = (int) event.getRawX();
            coordinate[3] = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the click listener still fires and reads
        // these values.
        return false;
    }

    @Override
    public void onClick(View v) {
        long position = video.getCurrentPosition();
        // A copy, so the listener keeps these values when later touches overwrite the array; a
        // press down at (100, 200) and up at (104, 203) gives {100, 200, 104, 203}.
        int[] at = coordinate.clone();
        if (v == closeView) {
            // Closing after completion is a close; closing before it is a refusal to play.
            if (completed) {
                listener.onVideoClose(v, at, adItemData, materialFileData, position);
            } else {
                listener.onUserRefusePlay(v, at);
            }
        } else if (v == volumeView) {
            setMuted(!muted);
            // setMuted has already flipped muted, so the last argument is true when the sound is
            // now on: unmuting reports true.
            listener.onVideoSwitch(v, at, adItemData, materialFileData, position, !muted);
        } else {
            // Any other view, the video or the button, is an ad click, and only the button maps to
            // BUTTON.
            listener.onVideoClick(v, at, adItemData, materialFileData, position, v == buttonView ? AdClickArea.BUTTON : AdClickArea.VIDEO);
        }
    }
}
