/*
 * Adds a frame sized 16:9 to screen width to the base container's root layout, holding a
 * VideoPlayController and a zero-size FocusWatcherView. The player and watcher are built lazily by
 * showVideoView, only for action type 2 in landscape. onLayoutChanged shows or hides the frame on
 * rotation. mHasStarted makes startVideo act once per loaded video.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtavio.cmn.an.syssvc.display.ScreenUtils;
import com.ixtavio.cmn.view.FocusWatcherView;
import com.ixtavio.cmn.view.FocusWatcherView.WindowFocusListener;
import com.ixtavio.mobad.activity.base.BaseVideoContainer;
import com.ixtavio.mobad.activity.base.VideoContainerListener;
import com.ixtavio.mobad.core.download.DownloadActionHandler;
import com.ixtavio.mobad.model.data.AdItemData;

public final class VideoPlayerContainer extends BaseVideoContainer {

	private FrameLayout mContainer;
	private VideoPlayController mVideoView;
	private FocusWatcherView mFocusWatcher;
	private WindowFocusListener mWindowFocusListener;
	private boolean mHasStarted = false;
	private DownloadActionHandler mDownloadActionHandler;

	public VideoPlayerContainer(Activity activity, VideoContainerListener listener, DownloadActionHandler handler) {
		super(activity, listener);
		mDownloadActionHandler = handler;
		initialize();
	}

	@Override
	protected void addContentView() {
		mContainer = new FrameLayout(mActivity);
		mContainer.setVisibility(View.GONE);
		showVideoView();
		// The height keeps 16:9 to screen width; for example 1080 * 9 /
		// 16 = 607 after integer division.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(mActivity) * 9) / 16);
		mRootLayout.addView(mContainer, params);
	}

	/**
	 * Kept in a field so a watcher created later in showVideoView gets it too; a null listener
	 * leaves an existing watcher's listener as it is.
	 */
	public void setWindowFocusListener(WindowFocusListener l) {
		mWindowFocusListener = l;
		if (mFocusWatcher != null && l != null) {
			mFocusWatcher.setFocusListener(l);
		}
	}

	public void loadVideo(AdItemData data, String path) {
		if (mVideoView != null) {
			mVideoView.loadVideo(data, path);
			// Cleared after loading so the next startVideo call starts the new video.
			mHasStarted = false;
		}
	}

	public void resumeVideo() {
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	public void pauseVideo() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	/**
	 * Later calls do nothing until loadVideo clears the flag, while resumeVideo continues a paused
	 * video.
	 */
	public void startVideo() {
		if (!mHasStarted && mVideoView != null) {
			mVideoView.start();
			mHasStarted = true;
		}
	}

	/**
	 * Landscape lays out again and then shows the frame, creating the player if needed. Portrait
	 * hides a visible frame and then lays out. Layout listeners are notified in both cases.
	 */
	public void onLayoutChanged() {
		if (ScreenUtils.isLandscape(mActivity)) {
			layoutContent();
			showVideoView();
		} else {
			if (mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
				mContainer.setVisibility(View.GONE);
			}
			layoutContent();
		}
		notifyLayoutChanged();
	}

	private void showVideoView() {
		// The player is built only once, and only when mActionType is 2 and the screen is landscape; in
		// portrait the container stays hidden.
		if (mActionType == 2 && ScreenUtils.isLandscape(mActivity)) {
			if (mFocusWatcher == null) {
				mFocusWatcher = new FocusWatcherView(mActivity);
				mVideoView = new VideoPlayController(mActivity, mDownloadActionHandler, mContainer);
				if (mWindowFocusListener != null) {
					mFocusWatcher.setFocusListener(mWindowFocusListener);
				}
				// Added with width and height 0, so the watcher takes no space in the frame.
				mContainer.addView(mFocusWatcher, 0, 0);
			}
			mContainer.setVisibility(View.VISIBLE);
		}
	}
}
