/*
 * Places an ad video player over the content area of an activity's window and relays the player's
 * callbacks. The constructor looks up the content container once. show creates the player lazily,
 * binds the ad data and attaches the player's view. setVideoUrl, setMuted and stop pass through to
 * the player and do nothing before the first show or after release. release clears the container
 * and destroys the player, so a later show builds a new one. Every player callback goes through an
 * inner listener that forwards it to the listener given to the constructor.
 */
package com.ixtavio.mobad.video.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.video.player.listener.LoggingVideoWidgetListener;
import com.ixtavio.mobad.video.player.listener.VideoWidgetListener;
import com.ixtavio.mobad.video.player.view.DefaultVideoView;
import com.ixtavio.mobad.video.player.view.VideoView;

import java.lang.ref.WeakReference;

public class VideoAdWidget {

    private final String TAG = VideoAdWidget.class.getSimpleName();

    /**
     * Weak, so the widget does not by itself keep the activity reachable; the same reference
     * object is handed to the player view.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The window's content view; it stays null when the activity was already gone at construction.
     */
    private ViewGroup container;
    /**
     * Created by the first show and cleared by release.
     */
    private VideoView videoView;
    /**
     * May be null, in which case every forwarded callback is dropped.
     */
    private VideoWidgetListener listener;

    public VideoAdWidget(Activity activity, final VideoWidgetListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;

        // Only the constructor sets the container, so a missing activity here leaves it null for
        // the widget's whole life.
        if(activityRef.get()!=null) {
            container = activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    public final void release() {
        // Removes every child of the content area, not only the player view.
        if(container!=null) {
            container.removeAllViews();
        }
        if(videoView!=null) {
            // The player is destroyed and then nulled, so the next show builds a fresh
            // DefaultVideoView instead of reusing this one.
            videoView.destroy();
            videoView = null;
        }
    }

    // Forwards the player's callbacks to the outer listener.
    private LoggingVideoWidgetListener innerListener = new LoggingVideoWidgetListener() {
        // Logs the code before forwarding, so the error is recorded even when there is no outer
        // listener.
        @Override
        public final void onError(int code) {
            LoganLog.debug("IVideoWidgetListener", "code=" + code);
            if(listener!=null) {
                listener.onError(code);
            }
        }

        @Override
        public final void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            if(listener!=null) {
                listener.onVideoPlayStart(view, adItemData, materialFileData);
            }
        }

        @Override
        public final void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            if(listener!=null) {
                listener.onVideoPlayPause(view, adItemData, materialFileData, currentPosition);
            }
        }

        @Override
        public final void onUserRefusePlay(View view, int[] coordinate) {
            if(listener!=null) {
                listener.onUserRefusePlay(view, coordinate);
            }
        }

        @Override
        public final void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            if(listener!=null) {
                listener.onVideoClose(view, coordinate, adItemData, materialFileData, currentPosition);
            }
        }

        @Override
        public final void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea) {
            // Logs before forwarding, like onError; the other forwards log nothing of their own.
            LoganLog.debug("IVideoWidgetListener", "onVideoClick view");
            if(listener!=null) {
                listener.onVideoClick(view, coordinate, adItemData, materialFileData, currentPosition, adClickArea);
            }
        }

        @Override
        public final void onVideoSwitch(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn) {
            if(listener!=null) {
                listener.onVideoSwitch(view, coordinate, adItemData, materialFileData, currentPosition, switchOn);
            }
        }

        @Override
        public final void onRenderSuccess(AdItemData adItemData) {
            if(listener!=null) {
                listener.onRenderSuccess(adItemData);
            }
        }

        @Override
        public final void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoPlayComplete view=" + (view == null ? "null" : view.getId()) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null"));
            // Only this forward is guarded: an exception from the outer listener is logged and
            // swallowed here, while exceptions from the other forwards reach whoever invoked the
            // inner listener.
            try {
                if(listener!=null) {
                    listener.onVideoPlayComplete(view, adItemData, materialFileData);
                }
            } catch (Exception e) {
                LoganLog.error("IVideoWidgetListener", "", e);
            }
        }

        @Override
        public final void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            if(listener!=null) {
                listener.onVideoPlayProcess(view, adItemData, materialFileData, currentPosition);
            }
        }
    };

    /**
     * The player view is created on the first call and reused afterwards. Each call rebinds the
     * data and adds the view to the container unless it is there already. With no container, the
     * view is bound but never attached.
     */
    public final void show(AdItemData adItemData, MaterialFileData materialFileData, int playMode, String localPath) {
        if(videoView==null) {
            // innerListener is a field initializer, so it is already set by the time the player is
            // built here.
            videoView = new DefaultVideoView(activityRef, innerListener);
        }
        videoView.bindData(adItemData, materialFileData, playMode, localPath);
        View adView = videoView.getView();
        // The parent check keeps repeated show calls from adding the same view twice, which
        // Android rejects with an exception; a view already held by another parent is left where
        // it is.
        if(container!=null&&adView.getParent()==null) {
            container.addView(adView);
        }
    }

    /**
     * Takes effect only between show and release; at any other time the call is silently ignored.
     */
    public final void setVideoUrl(String url) {
        if(videoView!=null) {
            videoView.setVideoUrl(url);
        }
    }

    /**
     * Follows the same no-op rule as setVideoUrl when no player exists.
     */
    public final void setMuted(boolean mute) {
        if(videoView!=null) {
            videoView.setMuted(mute);
        }
    }

    /**
     * Stops playback without detaching or destroying the player; release does both of those steps.
     */
    public final void stop() {
        if(videoView!=null) {
            videoView.stop();
        }
    }
}
