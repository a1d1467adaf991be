/*
 * Shows a full-screen reward video in its own activity, driven by the launching intent: an action
 * type, a play id, a play mode and two parcelled data objects, with only action type 1 leading to
 * playback. The play id looks up a listener in VideoPlayerRegistry. Every event from the
 * VideoAdWidget passes through mIVideoListener to that listener, or to
 * RewardVideoWidgetListener.EMPTY when no listener is registered. Close, refusal, error and some
 * completion cases release the widget and finish the activity. A click on a download ad registers
 * an install listener once, and onDestroy unregisters it and removes the play id's registry entry.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.cmn.an.syssvc.audio.DeviceUtils;
import com.ixtavio.cmn.file.MaterialFileResolver;
import com.ixtavio.cmn.file.MaterialFileResolverLegacy;
import com.ixtavio.mobad.cmn.widget.RewardVideoWidgetListener;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstaller;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstaller.PkgInstallListener;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.video.player.VideoAdWidget;
import com.ixtavio.mobad.video.player.listener.VideoWidgetListener;
import com.ixtavio.mobad.video.player.registry.VideoPlayerRegistry;

public class VideoActivity extends Activity {

	private static final String TAG = "VideoActivity";
	public static final String EXTRA_KEY_ACTION_TYPE = "actionType";//打开的activity类别
	public static final String EXTRA_KEY_PLAY_ID = "playId";
	public static final String EXTRA_KEY_VIDEO_PLAY_MODE = "playMode";
	public static final String EXTRA_KEY_AD_ITEM_DATA = "adItemData";
	public static final String EXTRA_KEY_MATERIAL_FILE_DATA = "materialFileData";
	public static final String EXTRA_KEY_IS_USE_SURFACETYPE = "surfaceType";
	/**
	 * Only this action type sets up the window and plays. Any other value read from the intent,
	 * including the default -1 when the extra is absent, makes handleAction finish the activity at
	 * once.
	 */
	public static final int ACTION_TYPE_PLAY_REWARD_VIDEO = 1;

	/**
	 * Stays -1 until handleAction reads the intent, so the key, configuration and destroy handlers
	 * treat the activity as a non-reward one before then.
	 */
	private int mActionType = -1;
	private VideoAdWidget mVideoPresenter;
	/**
	 * Key into VideoPlayerRegistry for the proxy listener; onDestroy removes that entry only when
	 * this is non-empty.
	 */
	private String mPlayId = "";
	/**
	 * Resolved once in handleAction and read only through getProxyIRewardVideoWidgetListener, so
	 * an unregistered play id never leaves the callbacks with null.
	 */
	private RewardVideoWidgetListener mProxyIRewardVideoWidgetListener;
	/**
	 * Selects how setVideoData finds the local file: 1 uses the legacy resolver with url and md5,
	 * 2 the current resolver with url only, and any other value passes an empty path.
	 */
	private int mPlayMode = 0;
	private AdItemData mAdItemData;
	private MaterialFileData mMaterialFileData;
	/**
	 * Makes repeated clicks register the install listener only once, and lets onDestroy unregister
	 * only what was registered.
	 */
	private boolean mHasRegisterBR = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LoganLog.debug(TAG, "onConfigurationChanged newConfig=" + newConfig.toString());
		// Any configuration change delivered here stops reward playback, and no code in this class
		// starts it again.
		try {
			if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO && mVideoPresenter != null) {
				mVideoPresenter.stop();
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoganLog.debug(TAG, "onCreate");
		handleAction(getIntent());
	}

	@Override
	protected void onDestroy() {
		LoganLog.debug(TAG, "onDestroy");
		// Only a reward-video session can have registered anything, so only then are the install
		// listener and the registry entry for the play id dropped.
		try {
			if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
				unregisterInstallCompletedBR();
				if (!StringUtils.isEmpty(mPlayId)) {
					VideoPlayerRegistry.removeListener(mPlayId);
				}
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys only update the widget's mute state here and then fall through to the
		// default key handling.
		if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
			// Back and Home are consumed so the video cannot be left by key.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				changeVolumeSwitchStatus(true);
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				changeVolumeSwitchStatus(false);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LoganLog.debug(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoganLog.debug(TAG, "onResume");
	}

	/**
	 * Window features are requested first because they must precede any content the widget adds.
	 * The listener is then looked up by play id and the orientation applied before setVideoData
	 * builds the player. Any exception thrown during these steps is logged and the activity is
	 * finished through destroyVideo.
	 */
	private void handleAction(Intent intent) {
		if (intent == null) {
			return;
		}
		try {
			mActionType = intent.getIntExtra(EXTRA_KEY_ACTION_TYPE, -1);
			LoganLog.debug(TAG, "mActionType=" + mActionType);
			if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
				setRewardVideoWindowFeature();
				mPlayId = intent.getStringExtra(EXTRA_KEY_PLAY_ID);
				mProxyIRewardVideoWidgetListener = VideoPlayerRegistry.getListener(mPlayId);
				mPlayMode = intent.getIntExtra(EXTRA_KEY_VIDEO_PLAY_MODE, 0);
				mAdItemData = intent.getParcelableExtra(EXTRA_KEY_AD_ITEM_DATA);
				mMaterialFileData = intent.getParcelableExtra(EXTRA_KEY_MATERIAL_FILE_DATA);
				setActivityOrientation(mAdItemData);
				LoganLog.debug(TAG, "mPlayId=" + (mPlayId != null ? mPlayId : "null") + ",mProxyIRewardVideoWidgetListener=" + (mProxyIRewardVideoWidgetListener != null ? mProxyIRewardVideoWidgetListener : "null") + ",mPlayMode=" + mPlayMode
						+ ",mAdItemData=" + (mAdItemData != null ? mAdItemData.toString() : "null") + ",mMaterialFileData=" + (mMaterialFileData != null ? mMaterialFileData.toString() : "null"));
				setVideoData();
			} else {
				destroyVideo();
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
			destroyVideo();
		}
	}

	/**
	 * Must run before any content view exists, because requestWindowFeature throws once content
	 * has been added. It makes the window full screen with a black background and keeps the screen
	 * on while the video shows.
	 */
	private void setRewardVideoWindowFeature() {
		// STREAM_MUSIC makes the volume keys act on media volume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The short-edges cutout mode lets the video draw into the short-edge cutout area; the
		// field exists only from API 28.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// On API 16 and up the same system UI visibility value is set at start. The listener sets
		// it again whenever the hide-navigation or the fullscreen bit is found cleared, so bars
		// that reappear are hidden again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			final Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(5894);
			window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				public void onSystemUiVisibilityChange(int visibility) {
					if (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) || View.SYSTEM_UI_FLAG_FULLSCREEN != (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)) {
						LoganLog.debug(TAG, "reset system ui");
						window.getDecorView().setSystemUiVisibility(5894);
					}
				}
			});
		}
	}

	/**
	 * Creates the widget with mIVideoListener so all its events reach the proxy. In mode 1 or 2 a
	 * null mMaterialFileData throws here, and handleAction then finishes the activity. For
	 * example, mode 2 passes the path resolved from the url with the application context, while
	 * mode 0 passes an empty string to show.
	 */
	private void setVideoData() {
		mVideoPresenter = new VideoAdWidget(this, mIVideoListener);
		String localPath = "";
		if (mPlayMode == 1){
			localPath = MaterialFileResolverLegacy.resolvePath(this, mMaterialFileData.getUrl(), mMaterialFileData.getMd5());
		}else if(mPlayMode == 2){
			localPath = MaterialFileResolver.resolvePath(getApplicationContext(), mMaterialFileData.getUrl());
		}
		mVideoPresenter.show(mAdItemData, mMaterialFileData, mPlayMode, localPath);
	}

	/**
	 * Relays each widget event to the proxy listener and decides when the activity ends. Close,
	 * refusal and error finish it, and completion does so depending on the first material's
	 * play-complete action.
	 */
	private VideoWidgetListener mIVideoListener = new VideoWidgetListener() {

		@Override
		public void onRenderSuccess(AdItemData adItemData) {
			LoganLog.debug(TAG, "notifyOnRenderSuccess");
			getProxyIRewardVideoWidgetListener().onRenderSuccess(adItemData);
		}

		@Override
		public void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea) {
			LoganLog.debug(TAG, "onVideoClick view=" + (view != null ? view.getId() : "null") + ",coordinate=" + getCoordinate(coordinate) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null")
					+ ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition + ",adClickArea=" + adClickArea);
			try {
				// Registers for install events before passing the click on, so an install that
				// follows the click can update the widget.
				if (isDownloadAd()) {
					registerInstallCompletedBR();
				}
				getProxyIRewardVideoWidgetListener().onVideoClick(view, coordinate, adItemData, materialFileData, currentPosition, adClickArea);
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onUserRefusePlay(View view, int[] coordinate) {
			LoganLog.debug(TAG, "onUserRefusePlay view=" + view + ",dialogCoordinate = " + getCoordinate(coordinate));
			// A refusal is reported to the proxy as a close at position -1, using the activity's
			// own data because this callback carries none.
			getProxyIRewardVideoWidgetListener().onVideoClose(view, coordinate, mAdItemData, mMaterialFileData, -1L);
			destroyVideo();
		}

		@Override
		public void onVideoSwitch(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean isSwitchOpen) {
			LoganLog.debug(TAG, "onVolumeSwitchClick view=" + (view != null ? view.getId() : "null") + ",coordinate=" + getCoordinate(coordinate) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null")
					+ ",currentPosition=" + currentPosition + ",switchOn=" + isSwitchOpen);
			try {
				getProxyIRewardVideoWidgetListener().onVolumeSwitchClick(view, coordinate, adItemData, materialFileData, currentPosition, isSwitchOpen);
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
			LoganLog.debug(TAG, "onVideoClose view=" + (view != null ? view.getId() : "null") + ",coordinate=" + getCoordinate(coordinate) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null")
					+ ",currentPosition=" + currentPosition);
			try {
				// destroyVideo runs only if forwarding did not throw; after an exception the
				// activity stays open.
				getProxyIRewardVideoWidgetListener().onVideoClose(view, coordinate, adItemData, materialFileData, currentPosition);
				destroyVideo();
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
			LoganLog.debug(TAG, "onVideoPlayStartReport view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null"));
			try {
				getProxyIRewardVideoWidgetListener().onVideoPlayStart(view, adItemData, materialFileData);
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
			LoganLog.debug(TAG, "onVideoPlayProcess view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",currentPosition=" + currentPosition);
			try {
				getProxyIRewardVideoWidgetListener().onVideoPlayProcess(view, adItemData, materialFileData, currentPosition);
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
			LoganLog.debug(TAG, "onVideoPlayPause view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",currentPosition=" + currentPosition);
			try {
				getProxyIRewardVideoWidgetListener().onVideoPlayPause(view, adItemData, materialFileData, currentPosition);
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
			LoganLog.debug(TAG, "onVideoPlayComplete view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null"));
			try {
				getProxyIRewardVideoWidgetListener().onVideoPlayComplete(view, adItemData, materialFileData);
				// Only the first material decides the outcome. Action 0 with a non-empty landing
				// page finishes, action 0 without one and actions 1 and 2 keep the activity open,
				// and any other value finishes it. A null or empty material list keeps the
				// activity open.
				if (adItemData != null && adItemData.getMaterialDataList() != null && adItemData.getMaterialDataList().size() > 0 && adItemData.getMaterialDataList().get(0) != null) {
					int playCompleteAction = adItemData.getMaterialDataList().get(0).getPlayCompleteAction();
					switch (playCompleteAction) {
					case 0:
						if (hasVideoLandingPage(adItemData)) {
							destroyVideo();
						}
						break;
					case 2:
						break;
					case 1:
						break;
					default:
						destroyVideo();
					}
				}
			} catch (Exception e) {
				LoganLog.error(TAG, "", e);
			}
		}

		@Override
		public void onError(int resultCode) {
			// Errors are forwarded with the widget's result code before the activity is torn down.
			getProxyIRewardVideoWidgetListener().onVideoPlayError(resultCode);
			destroyVideo();
		}
	};

	/**
	 * Orientation 1 forces landscape and 2 forces portrait. Other values or null data leave the
	 * requested orientation unchanged.
	 */
	private void setActivityOrientation(final AdItemData mAdItemData) {
		if (mAdItemData != null) {
			int orientation = mAdItemData.getOrientation();
			switch (orientation) {
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * Never returns null, so every callback above can call the result without a check.
	 */
	private RewardVideoWidgetListener getProxyIRewardVideoWidgetListener() {
		return (mProxyIRewardVideoWidgetListener != null ? mProxyIRewardVideoWidgetListener : RewardVideoWidgetListener.EMPTY);
	}

	/**
	 * Volume down mutes whatever the ringer mode. For example, volume up while the ringer is
	 * silent still mutes the widget.
	 */
	private void changeVolumeSwitchStatus(boolean isUp) {
		try {
			if (mVideoPresenter != null) {
				// The widget is unmuted only when isUp is true and the ringer mode is vibrate or
				// normal; every other case mutes it.
				if (isUp && (AudioManager.RINGER_MODE_VIBRATE == DeviceUtils.getRingerMode(this) || DeviceUtils.getRingerMode(this) == AudioManager.RINGER_MODE_NORMAL)) {
					mVideoPresenter.setMuted(false);
				} else {
					mVideoPresenter.setMuted(true);
				}
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
	}

	/**
	 * Releases the widget before finishing. This is the only place in this class that calls
	 * release, since onDestroy does not.
	 */
	private void destroyVideo() {
		try {
			if (mVideoPresenter != null) {
				mVideoPresenter.release();
			}
			finish();
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
	}

	/**
	 * True only when the first material has a non-empty video landing page; null data, an empty
	 * list or a thrown exception all give false.
	 */
	private boolean hasVideoLandingPage(final AdItemData adItemData) {
		boolean hasLandingPage = false;
		try {
			if (adItemData != null && adItemData.getMaterialDataList() != null && adItemData.getMaterialDataList().size() > 0 && adItemData.getMaterialDataList().get(0) != null) {
				if (!StringUtils.isEmpty(adItemData.getMaterialDataList().get(0).getVideoLandingPage())) {
					hasLandingPage = true;
				}
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
		LoganLog.debug(TAG, "hasVideoLandingPage =" + hasLandingPage);
		return hasLandingPage;
	}

	/**
	 * Formats a four-value down/up touch array for logging; a null array or any other length gives
	 * an empty string.
	 */
	private String getCoordinate(int[] coordinate) {
		String result = "";
		if (coordinate != null && 4 == coordinate.length) {
			result = "downX=" + coordinate[0] + ",downY=" + coordinate[1] + ",upX=" + coordinate[2] + ",upY=" + coordinate[3];
		}
		LoganLog.debug(TAG, "getCoordinate=" + result);
		return result;
	}

	/**
	 * Only onInstalled acts: when the installed package equals this ad's download package, the
	 * package name is passed to the widget's setVideoUrl. Install failure and uninstall are
	 * ignored.
	 */
	private PkgInstallListener mPkgInstallListener = new PkgInstallListener() {
		@Override
		public void onInstalled(AdItemData task, String pkgName) {
			LoganLog.debug(TAG, "install pkgName=" + pkgName);
			String downloadPkgName = getDownloadPkgName();
			if (!StringUtils.isEmpty(downloadPkgName) && downloadPkgName.equals(pkgName)) {
				LoganLog.debug(TAG, "change UI.");
				if (mVideoPresenter != null) {
					mVideoPresenter.setVideoUrl(pkgName);
				}
			}
		}

		@Override
		public void onInstallFailed(AdItemData task, String pkgName) {
		}

		@Override
		public void onUninstalled(AdItemData adItemData, String pkgName) {
		}

	};

	/**
	 * Keyed by getDownloadPkgName. Unregistering recomputes the same key from mAdItemData, which
	 * no code here changes after handleAction.
	 */
	private void registerInstallCompletedBR() {
		try {
			LoganLog.debug(TAG, "registerInstallCompletedBR mHasRegisterBR=" + mHasRegisterBR);
			if (!mHasRegisterBR) {
				PackageInstaller.getInstance(getApplicationContext()).registerListener(getDownloadPkgName(), mPkgInstallListener);
				mHasRegisterBR = true;
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
	}

	private void unregisterInstallCompletedBR() {
		try {
			LoganLog.debug(TAG, "unregisterInstallCompletedBR mHasRegisterBR=" + mHasRegisterBR);
			if (mHasRegisterBR) {
				PackageInstaller.getInstance(getApplicationContext()).unregisterListener(getDownloadPkgName(), mPkgInstallListener);
				mHasRegisterBR = false;
			}
		} catch (Exception e) {
			LoganLog.error(TAG, "", e);
		}
	}

	/**
	 * Interaction types 2 and 3 of the first material mark a download ad and supply its package
	 * name; other types give an empty string.
	 */
	private String getDownloadPkgName() {
		String downloadPkgName = "";
		if (mAdItemData != null && mAdItemData.getMaterialDataList() != null && mAdItemData.getMaterialDataList().size() > 0) {
			if (2 == mAdItemData.getMaterialDataList().get(0).getInteractionType() || 3 == mAdItemData.getMaterialDataList().get(0).getInteractionType()) {
				downloadPkgName = mAdItemData.getMaterialDataList().get(0).getPkgName();
			}
		}
		LoganLog.debug(TAG, "getDownloadPkgName=" + (downloadPkgName != null ? downloadPkgName : "null"));
		return downloadPkgName;
	}

	/**
	 * Uses the same interaction-type test as getDownloadPkgName, so the two agree on which ads
	 * register for install events.
	 */
	private boolean isDownloadAd() {
		boolean isDownloadAd = false;
		if (mAdItemData != null && mAdItemData.getMaterialDataList() != null && mAdItemData.getMaterialDataList().size() > 0) {
			if (2 == mAdItemData.getMaterialDataList().get(0).getInteractionType() || 3 == mAdItemData.getMaterialDataList().get(0).getInteractionType()) {
				isDownloadAd = true;
			}
		}
		LoganLog.debug(TAG, "isDownloadAd=" + isDownloadAd);
		return isDownloadAd;
	}

}
