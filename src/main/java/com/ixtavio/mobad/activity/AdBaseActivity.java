/*
 * Hosts an ad landing page in a web container and connects its script bridge to downloads,
 * installs, instant-app launches and video playback. onCreate and onNewIntent read the action type
 * and ad data from the Intent, build the container once, and load the landing URL. Script calls
 * come in through the listener and handler interfaces; download progress goes back to the page as
 * onActionDownloader(...) script calls on the UI thread. Video callbacks update videoState, which
 * the window focus listener reads, and are forwarded to a per-landing-page listener taken from
 * LandingPageCache. Subclasses supply the script bridge, the ad model and the downloader.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.cmn.an.syssvc.net.NetworkUtils;
import com.ixtavio.cmn.sdk.SdkInfo;
import com.ixtavio.cmn.biz.web.js.config.WebJsConfigBuilder;
import com.ixtavio.cmn.file.MaterialFileResolver;
import com.ixtavio.cmn.file.MaterialFileResolverLegacy;
import com.ixtavio.cmn.view.focus.WindowFocusListener;
import com.ixtavio.cmn.module.ui.dialog.listener.DialogButtonListener;
import com.ixtavio.mobad.activity.web.VideoContainerListener;
import com.ixtavio.mobad.activity.web.WebActivityHelper;
import com.ixtavio.mobad.activity.web.js.BaseVideoContainer;
import com.ixtavio.mobad.activity.web.listener.WebActionListener;
import com.ixtavio.mobad.activity.web.listener.VideoPlayListener;
import com.ixtavio.mobad.biz.action.DownloadActionHandler;
import com.ixtavio.mobad.cmn.action.AdDownloader;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.cmn.action.common.AdManager;
import com.ixtavio.mobad.cmn.action.common.LandingPageCache;
import com.ixtavio.mobad.cmn.service.download.DownloadService;
import com.ixtavio.mobad.cmn.service.download.DownloadStatusListener;
import com.ixtavio.mobad.cmn.service.download.dialog.DownloadConfirmDialog;
import com.ixtavio.mobad.cmn.service.download.dialog.WifiConfirmDialog;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstaller;
import com.ixtavio.mobad.model.core.AdModel;
import com.ixtavio.mobad.model.callback.AdWebCallback;
import com.ixtavio.mobad.model.cpd.ThirdCpdHandler;
import com.ixtavio.mobad.model.cpd.ThirdCpdHandlerImpl;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.service.AdConfigProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to be subclassed; every callback from the interfaces is final, so subclasses only provide
 * the three factory methods.
 */
public abstract class AdBaseActivity extends Activity implements WebActionListener, VideoPlayListener, DownloadActionHandler, AdWebCallback {
    private static final String TAG = "AdActivity";
    private static final String KEY_ACTION_TYPE = "actionType";
    private static final String KEY_LOADURL = "loadUrl";
    private static final String KEY_AD_ITEM_DATA = "adItemData";
    private static final String KEY_POSITION_ID = "posId";
    private static final String KEY_SIGN = "jsSign";
    private static final String KEY_AD_VALID = "adValid";
    private static final String KEY_LANDINGPAGE_ID = "landingPageId";
    private String loadUrl;
    private String posId;
    private String jsSign;
    private AdItemData adItemData;
    private MaterialData materialData;
    /**
     * Stays -1 until an Intent is read; -1 or any value other than 1 or 2 makes handleIntent and
     * onNewIntent finish the activity.
     */
    private int actionType = -1;
    /**
     * Created once by initWebView and reused after onNewIntent; it stays null if the Intent had no
     * load URL or if construction threw.
     */
    private VideoPlayerContainer webWidget;
    private AdDownloader downloader;
    private ThirdCpdHandler thirdCpdHandler;
    /**
     * Copied from the first material when one exists; otherwise it keeps its default of true.
     */
    private boolean forceJsInit = true;
    private boolean adValid = false;
    private String landingPageId = "";
    /**
     * Per-landing-page listener looked up from LandingPageCache by landingPageId; null when no id
     * was passed or nothing is cached under it.
     */
    private VideoPlayListener videoListener;

    /**
     * Guards initWebView so the window feature request and container construction happen only once
     * per activity instance.
     */
    private boolean webViewCreated = false;
    /**
     * Cache for getPlayableUrl; an empty value means not yet resolved, or no file was found for
     * the material type.
     */
    private String playUrl = "";

    /**
     * Only registered on the container for action type 2 when a playable URL exists, so the
     * container is already built whenever this runs.
     */
    private WindowFocusListener windowFocusListener = new WindowFocusListener() {
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            LoganLog.d(TAG, "onWindowVisibilityChanged hasWindowFocus:" + hasWindowFocus + ",mCurrentState:" + videoState);
            if (hasWindowFocus) {
                // A pause the user chose is kept when focus comes back; any other state, including
                // idle or completed, reloads the video.
                if (VIDEO_STATE_PAUSE_USER != videoState) {
                    webWidget.loadVideo(adItemData, getPlayableUrl());
                }
            } else {
                if (webWidget != null) {
                    webWidget.pauseVideo();
                }
            }
        }
    };

    /**
     * Forwards every download event to the page; it is registered with DownloadService in
     * startDownload and getDownloaderStatus and removed in onDestroy.
     */
    private DownloadStatusListener downloadListener = new DownloadStatusListener() {
        @Override
        public void onDownloadStatus(int status, int progress, String url, String pkgName) {
            notifyDownloadStatus(status, progress, url, pkgName);
        }

        @Override
        public void onDownloadStatusWithError(int status, int progress, String url, String pkgName, String errorCode) {
            notifyDownloadStatusWithError(status, progress, url, pkgName, errorCode);
        }

        @Override
        public void onInstallFinished(int progress, String url, String pkgName) {
            // An install-finished event reports the fixed status 200 with the current progress.
            notifyDownloadStatus(200, progress, url, pkgName);
        }

        @Override
        public void onDownloadPaused(int status, int progress, String url, String pkgName) {
            notifyDownloadStatus(status, progress, url, pkgName);
        }

        @Override
        public void onDownloadResumed(int status, int progress, String url, String pkgName) {
            notifyDownloadStatus(status, progress, url, pkgName);
        }

        @Override
        public void onDownloadCancelled(int status, int progress, String url, String pkgName) {
            notifyDownloadStatus(status, progress, url, pkgName);
        }

        @Override
        public void onDownloadCompleted(int status, int progress, String url, String pkgName) {
            notifyDownloadStatus(status, progress, url, pkgName);
        }

        @Override
        public void onDownloadProgress(int status, int progress, String url, String pkgName) {
            notifyDownloadStatus(status, progress, url, pkgName);
        }
    };

    /**
     * Builds the script bridge object that initWebView exposes to the page under the name "mixad".
     */
    protected abstract BaseVideoContainer createWebWidget(WebJsConfigBuilder configBuilder);

    /**
     * Called on each handleIntent; the model is only used to build the third-party CPD handler.
     */
    protected abstract AdModel createAdModel();

    /**
     * Called again on each handleIntent, so a new Intent replaces the downloader.
     */
    protected abstract AdDownloader createDownloader();

    /**
     * 当前video的播放进行状态
     */
    private static final int VIDEO_STATE_IDLE = 0;
    /**
     * 播放状态
     */
    private static final int VIDEO_STATE_PLAY = 1;
    /**
     * 暂停状态
     */
    private static final int VIDEO_STATE_PAUSE = 2;
    /**
     * 完成状态
     */
    private static final int VIDEO_STATE_COMPLETION = 3;
    /**
     * 用户操作暂停状态
     */
    private static final int VIDEO_STATE_PAUSE_USER = 4;
    /**
     * Starts idle and is set by the video callbacks; onVideoPlayError sets -1, which matches none
     * of the named states.
     */
    private int videoState = VIDEO_STATE_IDLE;

    /**
     * Rebuilds the model, downloader and CPD handler before the Intent is parsed. A null Intent
     * leaves the activity open with no content.
     */
    private void handleIntent(Intent intent) {
        AdModel adModel = createAdModel();
        downloader = createDownloader();
        thirdCpdHandler = new ThirdCpdHandlerImpl(getApplicationContext(), adModel);
        if (intent != null) {
            try {
                actionType = intent.getIntExtra(KEY_ACTION_TYPE, -1);
                // Types 1 and 2 both parse and load the page; type 2 also watches window focus so
                // the video pauses when focus is lost and reloads when it returns.
                switch (actionType) {
                    case 1:
                        parseIntent(intent);
                        loadContentOrFinish();
                        break;
                    case 2:
                        parseIntent(intent);
                        loadContentOrFinish();
                        String playUrl = getPlayableUrl();
                        if (!TextUtils.isEmpty(playUrl)) {
                            LoganLog.d(TAG, "handleAction playVideo");
                            webWidget.setWindowFocusListener(windowFocusListener);
                        }
                        break;
                    default:
                        finish();
                        break;
                }
            } catch (Exception e) {
                LoganLog.e(TAG, "handleAction", e);
                finish();
            }
        }
    }

    /**
     * Empty URLs are ignored. A successful download call is followed by handing the material's app
     * package, or an empty string without material, to the installer.
     */
    private void downloadApk(String downloadUrl, String posId, String channel, String dlExtTrackParams, String clickExtTrackParams) {
        if (StringUtils.isEmpty(downloadUrl)) {
            return;
        }
        LoganLog.d(TAG, "downloadApk pkgName=" + downloadUrl + ",posId=" + posId + ",channelPkg=" + (channel != null ? channel : "null")
                + ",trackContent=" + (dlExtTrackParams != null ? dlExtTrackParams : "null") + ",trackReference="
                + (clickExtTrackParams != null ? clickExtTrackParams : "null"));
        if (downloader.download(this.getApplicationContext(), downloadUrl, posId, channel, materialData != null ? materialData.getAppPkg() : "", dlExtTrackParams, clickExtTrackParams)) {
            installDownloadedApk(materialData != null ? materialData.getAppPkg() : "");
            LoganLog.d(TAG, "downloadApk pkgName" + downloadUrl + " = true");
        } else {
            LoganLog.d(TAG, "downloadApk pkgName=" + downloadUrl + " = false");
        }
    }

    /**
     * True when the install type is 2 and any of display type, link type or style is 3. For
     * example display type 1, link type 3 and install type 2 gives true; install type 1 gives
     * false whatever the others are.
     */
    private boolean isMiddleDownloader(MaterialData materialData) {
        boolean ret = false;
        if (materialData != null) {
            try {
                if ((3 == materialData.getDisplayType() && 2 == materialData.getInstallType()) || (3 == materialData.getLinkType() && 2 == materialData.getInstallType())) {
                    ret = true;
                } else if (3 == materialData.getStyle() && 2 == materialData.getInstallType()) {
                    ret = true;
                }
            } catch (Exception e) {
                LoganLog.e(TAG, "", e);
            }
        }
        LoganLog.d(TAG, "isMiddleDownloader result:" + ret);
        return ret;
    }

    /**
     * Only the first material of the ad item is used. A matching material starts DownloadService
     * with the configured app id, app key and SDK version before any download is requested.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            loadUrl = intent.getStringExtra(KEY_LOADURL);
            adItemData = intent.getParcelableExtra(KEY_AD_ITEM_DATA);
            if (adItemData != null && adItemData.getMaterials() != null && adItemData.getMaterials().size() > 0) {
                materialData = adItemData.getMaterials().get(0);
                if (materialData != null) {
                    forceJsInit = materialData.isForceJsInit();
                    if (isMiddleDownloader(materialData)) {
                        DownloadService.getInstance(this).init(AdConfigProvider.getInstance().getAppId(),
                                AdConfigProvider.getInstance().getAppKey(), SdkInfo.getSdkVersion());
                    }
                }
            }
            // Each of these overwrites the previous value, so on a new Intent a missing extra
            // becomes null or false.
            posId = intent.getStringExtra(KEY_POSITION_ID);
            jsSign = intent.getStringExtra(KEY_SIGN);
            adValid = intent.getBooleanExtra(KEY_AD_VALID, false);
            landingPageId = intent.getStringExtra(KEY_LANDINGPAGE_ID);
            if (!StringUtils.isEmpty(landingPageId)) {
                // The listener stays in the cache until onWebViewClose removes it by the same id.
                videoListener = LandingPageCache.get(landingPageId);
            }
            LoganLog.e(TAG, "mLoadUrl=" + (loadUrl == null ? "null" : loadUrl) + ",mPosId=" + (posId == null ? "null" : posId) + ",mJsSign=" + (jsSign == null ? "null" : jsSign) +
                    ",mForceJsInit=" + forceJsInit + ",mAdItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",mAdValid=" + adValid + ",mLandingPageId=" +
                    (landingPageId == null ? "null" : landingPageId) + ",mProxyIWebActionListener=" + (videoListener == null ? "null" : videoListener));
        }
    }

    /**
     * Asks first only when AdManager requires confirmation and the network type is not "WIFI"
     * (case is ignored); otherwise the download starts at once.
     */
    private void downloadWithWifiCheck(final String url, final String pkgName, final String dlTrackParams, final String clickExtTrackParams) {
        if (AdManager.needWifiConfirm() && !"WIFI".equalsIgnoreCase(NetworkUtils.getNetworkType(getApplicationContext()))) {
            final DownloadConfirmDialog dialog = new WifiConfirmDialog(AdBaseActivity.this);
            dialog.show("当前为非Wi-Fi环境，\n是否继续下载？", "取消", "下载",
                    new DialogButtonListener() {
                        @Override
                        public void onCancel(View view, int[] chooseItems) {
                            dialog.dismiss();
                            dialog.destroy();
                        }

                        // Confirming starts the download and tells AdManager the user agreed;
                        // cancelling only closes the dialog, and both paths destroy it.
                        @Override
                        public void onConfirm() {
                            startDownload(url, pkgName, dlTrackParams, clickExtTrackParams);
                            AdManager.onWifiConfirmed();
                            dialog.dismiss();
                            dialog.destroy();
                        }
                    });
        } else {
            startDownload(url, pkgName, dlTrackParams, clickExtTrackParams);
        }
    }

    /**
     * Hands the package to PackageInstaller before queueing the download, and passes
     * downloadListener so progress is reported back to the page.
     */
    private void startDownload(final String url, final String pkgName, final String dlTrackParams, final String clickExtTrackParams) {
        installDownloadedApk(pkgName);
        DownloadService.getInstance(AdBaseActivity.this).download(url, pkgName, dlTrackParams, clickExtTrackParams, downloadListener);
    }

    /**
     * Returns false for an empty package name without calling the downloader. A successful install
     * with install mode 3 also notifies the AdManager install callback; this reads adItemData, so
     * it must already be parsed.
     */
    private boolean tryInstallPackage(String pkgName) {
        boolean ret = false;
        if (!StringUtils.isEmpty(pkgName)) {
            ret = downloader.tryInstall(this.getApplicationContext(), pkgName);
            if (ret && adItemData.getInstallMode() == 3) {
                AdManager.getInstallCallback().onInstall(adItemData, pkgName);
            }
        }
        return ret;
    }

    /**
     * Uses the overload that takes the AdManager install callback only when one is registered.
     */
    private void installDownloadedApk(String pkgName) {
        if (AdManager.getInstallCallback() == null) {
            PackageInstaller.getInstance(getApplicationContext()).install(pkgName, adItemData);
        } else {
            PackageInstaller.getInstance(getApplicationContext()).install(pkgName, AdManager.getInstallCallback(), adItemData);
        }
    }

    /**
     * Without a load URL there is nothing to show, so the activity closes.
     */
    private void loadContentOrFinish() {
        if (!StringUtils.isEmpty(loadUrl)) {
            initWebView();
            showWebView();
        } else {
            finish();
        }
    }

    /**
     * Resolves once and caches in playUrl, which nothing else writes, so the first non-empty
     * result is returned for the life of the activity. Material type 2 resolves the material file
     * path; type 1 uses the legacy resolver with path and name; any other type returns the empty
     * cache value.
     */
    private String getPlayableUrl() {
        if (!TextUtils.isEmpty(playUrl)) {
            return playUrl;
        } else {
            int materialType = adItemData.getMaterialType();
            switch (materialType) {
                case 2:
                    MaterialFileData materialFileData = AdManager.getMaterialFile(adItemData);
                    if (materialFileData != null) {
                        playUrl = MaterialFileResolver.resolve(getApplicationContext(), materialFileData.getPath());
                    }
                    break;
                case 1:
                    MaterialFileData materialFile = AdManager.getMaterialFile(getApplicationContext(), adItemData);
                    if (materialFile != null) {
                        playUrl = MaterialFileResolverLegacy.resolve(getApplicationContext(), materialFile.getPath(), materialFile.getName());
                    }
                    break;
                default:
                    break;
            }
            return playUrl;
        }

    }


    /**
     * The window feature request must come before any content view is set, which is why this runs
     * once, before the container exists. The subclass bridge is registered under "mixad" and
     * configured with the name "ad_mob" and the Intent's script signature. If a step throws, the
     * flag stays false and a later call tries again.
     */
    private void initWebView() {
        if (!webViewCreated) {
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                WebActivityHelper.setup(this);
                Map<String, Object> jsbridges = new HashMap<>();
                WebJsConfigBuilder webJsConfigBuilder = new WebJsConfigBuilder.WebJsParamBuilder().setName("ad_mob").enable().setSign(jsSign).build();
                BaseVideoContainer jsBridge = createWebWidget(webJsConfigBuilder);
                jsbridges.put("mixad", jsBridge);
                VideoContainerListener webWidgetConfig = new VideoContainerListener.WebWidgetConfigBuilder()
                        .setActivity(this).setJsInterfaces(jsbridges).setActionType(actionType).build();
                // The activity passes itself as the callback target, so page and video events come
                // back to this class's listener methods.
                this.webWidget = new VideoPlayerContainer(this, webWidgetConfig, this);
                webViewCreated = true;
            } catch (Exception e) {
                LoganLog.e(TAG, "initWebView", e);
            }
        }
    }

    /**
     * Exceptions are logged rather than thrown, so a failed load leaves the activity open.
     */
    private void showWebView() {
        try {
            webWidget.loadUrl(loadUrl);
        } catch (Exception e) {
            LoganLog.e(TAG, "showWebView", e);
        }
    }

    /**
     * Passes a null error code, so the page's JSON has no dlErrorCode field.
     */
    public final String notifyDownloadStatus(int downloadStatus, int progress, String srcUrl, String pkgName) {
        return notifyDownloadStatusWithError(downloadStatus, progress, srcUrl, pkgName, null);
    }

    /**
     * Builds JSON with dlUrl, dlPkgName, dlStatus, optional dlErrorCode and dlProcess, and sends
     * it to the page as javascript:onActionDownloader(json). For example status 200 and progress
     * 100 produce {"dlUrl":...,"dlPkgName":...,"dlStatus":200,"dlProcess":100}. With org.json a
     * null URL or package name leaves its key out. Returns the JSON, or "" if building it failed.
     */
    public final String notifyDownloadStatusWithError(int downloadStatus, int progress, String srcUrl, String pkgName, String errCode) {
        String jsonString = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("dlUrl", srcUrl);
            obj.put("dlPkgName", pkgName);
            obj.put("dlStatus", downloadStatus);
            if (errCode != null) {
                obj.put("dlErrorCode", errCode);
            }
            obj.put("dlProcess", progress);
            jsonString = obj.toString();
        } catch (Exception e) {
            LoganLog.e(TAG, "", e);
        }
        // If the JSON could not be built, the page still gets a call, with no argument.
        final String script = "javascript:onActionDownloader(" + jsonString + ")";
        // Download callbacks may come from a non-UI thread and the web view must be driven from
        // the UI thread, so the script is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoganLog.d(TAG, "loadUrl=" + (script != null ? script : "null"));
                    // Events that arrive before the container exists, or after it was not built,
                    // are dropped.
                    if (!StringUtils.isEmpty(script) && webWidget != null) {
                        webWidget.loadUrl(script);
                    }
                } catch (Exception e) {
                    LoganLog.e(TAG, "", e);
                }
                LoganLog.d(TAG, "intercation load url:" + script);
            }
        });
        return jsonString;
    }

    @Override
    public final void onActionStateChanged(int state) {
    }

    @Override
    public final void onTimeUpdate(long currentPosition) {
    }

    @Override
    public final void onPageFinished() {
    }

    @Override
    public final void onVideoLoad() {
    }

    /**
     * Each video callback updates videoState and, where mapped, forwards to the landing-page
     * listener; the events this class itself gets with the same names are ignored.
     */
    @Override
    public final void onVideoPlayStart() {
        LoganLog.d(TAG, "onVideoPlayStart");
        videoState = VIDEO_STATE_PLAY;
        if (videoListener != null) {
            videoListener.onVideoPlayStart();
        }
    }

    @Override
    public final void onVideoPlayPause(long currentPosition) {
        // A pause is forwarded as a time update carrying the pause position.
        LoganLog.d(TAG, "onVideoPlayPause");
        videoState = VIDEO_STATE_PAUSE;
        if (videoListener != null) {
            videoListener.onTimeUpdate(currentPosition);
        }
    }

    /**
     * Marks a pause the user chose, which stops the focus listener from reloading the video.
     */
    @Override
    public final void onVideoUserPause() {
        LoganLog.d(TAG, "videoUserPlayPause ");
        videoState = VIDEO_STATE_PAUSE_USER;
    }

    @Override
    public final void onVideoPlayResume(long currentPosition) {
        LoganLog.d(TAG, "onVideoPlayResume");
        videoState = VIDEO_STATE_PLAY;
    }

    @Override
    public final void onVideoPlayComplete() {
        LoganLog.d(TAG, "onVideoPlayComplete");
        videoState = VIDEO_STATE_COMPLETION;
        if (videoListener != null) {
            videoListener.onVideoPlayComplete();
        }
    }

    @Override
    public final void onVideoPlayProgress(long currentPosition) {
        // Progress is forwarded to the landing-page listener as a duration change with the current
        // position.
        LoganLog.d(TAG, "onVideoPlayProgress currentPosition:" + currentPosition);
        if (videoListener != null) {
            videoListener.onVideoDurationChanged(currentPosition);
        }
    }

    @Override
    public final void onVideoDurationChanged(long currentPosition) {
    }

    @Override
    public final void onVideoPlayError(int errCode, String errMsg) {
        LoganLog.d(TAG, "onVideoPlayError code: " + errCode + ",errMsg: " + errMsg);
        // -1 matches none of the named states, so the focus listener still reloads the video after
        // an error.
        videoState = -1;
        if (videoListener != null) {
            // Playback errors reach the landing-page listener as a generic callback event with the
            // same code and message.
            videoListener.onCallbackEvent(errCode, errMsg);
        }
    }

    @Override
    public final void onWebViewShow() {
        LoganLog.d(TAG, "onWebViewShow");
        if (videoListener != null) {
            videoListener.onWebViewShow();
        }
    }

    /**
     * Restarts the video in the container, reports the close and the last videoState, drops the
     * cached listener for this landing page, then finishes. The cache entry must be removed here
     * because nothing else in this class removes it.
     */
    @Override
    public final void onWebViewClose() {
        LoganLog.d(TAG, "onWebViewClose");
        if (webWidget != null) {
            webWidget.startVideo();
        }
        if (videoListener != null) {
            videoListener.onWebViewClose();
            videoListener.onActionStateChanged(videoState);
        }
        if (!StringUtils.isEmpty(landingPageId)) {
            LandingPageCache.remove(landingPageId);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LoganLog.d(TAG, "onConfigurationChanged newConfig=" + newConfig.toString());
        try {
            // Only the video action type re-lays out the container on configuration changes.
            if (actionType == 2) {
                webWidget.onLayoutChanged();
            }
        } catch (Exception e) {
            LoganLog.e(TAG, "", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoganLog.d(TAG, "onCreate");
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        LoganLog.d(TAG, "onDestroy");
        // Type 2 resumes the video before releasing the container; type 1 only releases it. The
        // download listener is removed for every type so DownloadService stops reporting to a
        // destroyed activity.
        switch (actionType) {
            case 1:
                LoganLog.d(TAG, "closeWebWidget");
                if (webWidget != null) {
                    webWidget.release();
                }
                break;
            case 2:
                if (webWidget != null) {
                    webWidget.resumeVideo();
                    webWidget.release();
                }
                break;
        }
        DownloadService.getInstance(this).removeListener(downloadListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LoganLog.d(TAG, "onKeyDown");
        // For types 1 and 2 the container decides whether a key is consumed, so back navigation
        // inside the page works; without a container the default handling runs.
        switch (actionType) {
            case 1:
            case 2:
                if (webWidget != null) {
                    return webWidget.handleKeyDown(keyCode, event);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LoganLog.d(TAG, "onNewIntent");
        setIntent(intent);
        actionType = intent.getIntExtra(KEY_ACTION_TYPE, -1);
        switch (actionType) {
            case 1:
            case 2:
                LoganLog.d(TAG, "reInitWebView");
                if (webWidget != null) {
                    releaseWebView();
                    webWidget.reset();
                    handleIntent(intent);
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoganLog.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LoganLog.d(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoganLog.d(TAG, "onStop");
    }

    @Override
    public final void launchInstant(final String instantUrl, final String webUrl) {
        try {
            LoganLog.d(TAG, "launchInstant instantUrl=" + (instantUrl != null ? instantUrl : "null"));
            if (!StringUtils.isEmpty(instantUrl)
                    && !StringUtils.isEmpty(adItemData.getInstantAppId())
                    && !StringUtils.isEmpty(adItemData.getInstantAppKey())) {
                AdDownloader.InstantOpenListener openListener = new AdDownloader.InstantOpenListener() {

                    @Override
                    public void onOpenSuccess() {
                        LoganLog.d(TAG, "launchInstant open instant success.");
                    }

                    @Override
                    public void onOpenFail(int errCode, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LoganLog.d(TAG, "loadUrl=" + (webUrl != null ? webUrl : "null"));
                                    if (!StringUtils.isEmpty(webUrl) && webWidget != null) {
                                        webWidget.loadUrl(webUrl);
                                    }
                                } catch (Exception e) {
                                    LoganLog.e(TAG, "", e);
                                }
                                LoganLog.d(TAG, "launchInstant open instant fail.open web");
                            }
                        });
                    }
                };
                // Needs materialData, which parseIntent sets only when the ad item has a non-null
                // first material; any exception here is caught below.
                downloader.openInstant(this.getApplicationContext(), adItemData.getInstantAppId(), adItemData.getInstantAppKey(), instantUrl, openListener, materialData.getAppPkg());
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LoganLog.d(TAG, "loadUrl=" + (webUrl != null ? webUrl : "null"));
                            if (!StringUtils.isEmpty(webUrl) && webWidget != null) {
                                webWidget.loadUrl(webUrl);
                            }
                        } catch (Exception e) {
                            LoganLog.e(TAG, "", e);
                        }
                        LoganLog.d(TAG, "launchInstant open instant fail.open web");
                    }
                });
            }
        } catch (Exception e) {
            LoganLog.e(TAG, "", e);
        }
    }

    @Override
    public final boolean tryInstallDeeplink(String targetPkg) {
        return tryInstallPackage(targetPkg);
    }

    @Override
    public final void launchMarketDeeplink(String deeplink, String pkgName) {
        if (webWidget != null && !StringUtils.isEmpty(deeplink) && webWidget.handleDeeplink(deeplink)) {
            installDownloadedApk(pkgName);
            LoganLog.d(TAG, "launchMarketDeeplinkDLApk pkgName" + pkgName + " = true");
        }
    }

    @Override
    public final void onCallbackEvent(int eventCode, String eventData) {
    }

    @Override
    public final void handleDownloadAction(String downloadUrl, String dlTrackParams, String clickExtTrackParams) {
        try {
            if (adItemData != null) {
                if ("third_cpd".equalsIgnoreCase(adItemData.getSource())) {
                    thirdCpdHandler.handleDownload(downloadUrl, this, dlTrackParams, clickExtTrackParams);
                } else {
                    downloadApk(downloadUrl, posId, materialData != null ? materialData.getChannelPkg() : null, dlTrackParams, clickExtTrackParams);
                }
            }
        } catch (Exception e) {
            LoganLog.d(TAG, "", e);
        }
    }

    @Override
    public final void downloadApkWithTrack(String downloadUrl, String channelPkg, String trackContent, String clickExtTrackParams) {
        downloadApk(downloadUrl, posId, channelPkg, trackContent, clickExtTrackParams);
    }

    @Override
    public final void openUrl(String downloadUrl) {
        try {
            handleDownloadAction(downloadUrl, null, null);
        } catch (Exception e) {
            LoganLog.d(TAG, "", e);
        }
    }

    @Override
    public final void onVideoClicked(View view, AdClickArea adClickArea) {
        LoganLog.d(TAG, "onVideoClick");
    }

    @Override
    public final void actionDownload(String downloadUrl, String pkgName, String dlTrackParams, String clickExtTrackParams, int downloadAction) {
        LoganLog.d(TAG, "actionDownload pkgName :" + pkgName + ",actionType:" + downloadAction + ",url:" + downloadUrl);
        if (StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(pkgName)) {
            return;
        }
        switch (downloadAction) {
            case 1:
                downloadWithWifiCheck(downloadUrl, pkgName, dlTrackParams, clickExtTrackParams);
                break;
            case 2:
                DownloadService.getInstance(AdBaseActivity.this).cancel(downloadUrl);
                break;
            case 3:
                downloadWithWifiCheck(downloadUrl, pkgName, dlTrackParams, clickExtTrackParams);
                break;
            case 4:
                DownloadService.getInstance(AdBaseActivity.this).pause(downloadUrl);
                break;
            case 5:
                DownloadService.getInstance(AdBaseActivity.this).resume(downloadUrl);
                break;
            case 6:
                tryInstallPackage(pkgName);
                break;
        }
    }

    @Override
    public final String getDownloaderStatus(String downloadUrl, String pkgName) {
        String ret = "";
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(pkgName)) {
            int[] status = DownloadService.getInstance(AdBaseActivity.this).getStatus(downloadUrl, pkgName);
            if (status[0] == DownloadService.STATUS_DOWNLOADING) {
                DownloadService.getInstance(AdBaseActivity.this).addListener(downloadUrl, downloadListener);
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("dlStatus", status[0]);
                obj.put("dlProcess", status[1]);
                ret = obj.toString();
            } catch (JSONException e) {
                LoganLog.e(TAG, "", e);
            }
        }
        LoganLog.d(TAG, "getDownloaderStatus :" + ret);
        return ret;
    }

    @Override
    public final int getDownloadMode() {
        return AdManager.getMode();
    }

    @Override
    public final String getDownloadFilePath() {
        return AdManager.getFilePath();
    }

    @Override
    public final void releaseWebView() {
        if (webWidget != null) {
            try {
                webWidget.release();
            } catch (Exception e) {
                LoganLog.d(TAG, "", e);
            }
        }
    }

}
