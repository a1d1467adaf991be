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
	private FocusWatcherView mVideoPlayer;
	private WindowFocusListener mVideoListener;
	private boolean mHasStarted = false;
	private DownloadActionHandler mAdData;

	public VideoPlayerContainer(Activity activity, VideoContainerListener listener, DownloadActionHandler data) {
		super(activity, listener);
		mAdData = data;
		initialize();
	}

	@Override
	protected void addContentView() {
		mContainer = new FrameLayout(mActivity);
		mContainer.setVisibility(View.GONE);
		showVideoView();
		// Width -1 is MATCH_PARENT and height keeps 16:9 to screen width; for example 1080 * 9 /
		// 16 = 607 after integer division.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (ScreenUtils.getScreenWidth(mActivity) * 9) / 16);
		mRootLayout.addView(mContainer, params);
	}

	public void setVideoListener(WindowFocusListener l) {
		mVideoListener = l;
		// The listener is kept so that a player created later in showVideoView still receives it.
		if (mVideoPlayer != null && l != null) {
			mVideoPlayer.setFocusListener(l);
		}
	}

	public void loadVideo(AdItemData data, String patchId) {
		if (mVideoView != null) {
			mVideoView.loadVideo(data, patchId);
			// Clears the started flag so the next startVideo starts the newly loaded video.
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

	public void startVideo() {
		if (!mHasStarted && mVideoView != null) {
			mVideoView.start();
			mHasStarted = true;
		}
	}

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
		// The player is built only once, and only when mState is 2 and the screen is landscape; in
		// portrait the container stays hidden.
		if (mState == 2 && ScreenUtils.isLandscape(mActivity)) {
			if (mVideoPlayer == null) {
				mVideoPlayer = new FocusWatcherView(mActivity);
				mVideoView = new VideoPlayController(mActivity, mAdData, mContainer);
				if (mVideoListener != null) {
					mVideoPlayer.setFocusListener(mVideoListener);
				}
				// The focus watcher is added at index 0 with zero width and height.
				mContainer.addView(mVideoPlayer, 0, 0);
			}
			mContainer.setVisibility(View.VISIBLE);
		}
	}
}
