/*
 * Bridges a landing page's script to its AdBaseActivity: each @JavascriptInterface method forwards
 * its arguments unchanged to the activity method of the same name. Void calls go through post, so
 * the page gets no answer and the activity acts later on the UI thread; launchInstant is the one
 * exception and calls straight through. Calls that return a value answer on the calling thread,
 * giving a fixed empty string, 0 or false when the config is disabled.
 */
package com.ixtavio.mobad.activity.web.js;

import android.webkit.JavascriptInterface;

import com.ixtavio.cmn.biz.web.js.config.WebJsConfigBuilder;
import com.ixtavio.mobad.activity.AdBaseActivity;

/**
 * The JS object that a landing page calls its screen through. The page's calls come on the web
 * view's own thread; those that act on the screen go on to its UI thread. A config that is not
 * enabled leaves the page unanswered.
 */
public class BaseVideoContainer {

    private final AdBaseActivity activity;
    private final WebJsConfigBuilder config;

    public BaseVideoContainer(AdBaseActivity activity, WebJsConfigBuilder config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Drops the action when disabled; otherwise runOnUiThread queues it, or runs it at once when
     * already on the UI thread, so the JS caller returns without waiting.
     */
    private void post(Runnable action) {
        if (config.enabled) {
            activity.runOnUiThread(action);
        }
    }

    @JavascriptInterface
    public void handleDownloadAction(final String downloadUrl, final String dlTrackParams, final String clickExtTrackParams) {
        post(new Runnable() {
            @Override
            public void run() {
                activity.handleDownloadAction(downloadUrl, dlTrackParams, clickExtTrackParams);
            }
        });
    }

    @JavascriptInterface
    public void downloadApkWithTrack(final String downloadUrl, final String channelPkg, final String trackContent, final String clickExtTrackParams) {
        post(new Runnable() {
            @Override
            public void run() {
                activity.downloadApkWithTrack(downloadUrl, channelPkg, trackContent, clickExtTrackParams);
            }
        });
    }

    @JavascriptInterface
    public void openUrl(final String downloadUrl) {
        post(new Runnable() {
            @Override
            public void run() {
                activity.openUrl(downloadUrl);
            }
        });
    }

    @JavascriptInterface
    public void actionDownload(final String downloadUrl, final String pkgName, final String dlTrackParams, final String clickExtTrackParams, final int downloadAction) {
        post(new Runnable() {
            @Override
            public void run() {
                activity.actionDownload(downloadUrl, pkgName, dlTrackParams, clickExtTrackParams, downloadAction);
            }
        });
    }

    @JavascriptInterface
    public String getDownloaderStatus(String downloadUrl, String pkgName) {
        // The activity is called on the page's thread, since the page gets the status as the
        // return value.
        return config.enabled ? activity.getDownloaderStatus(downloadUrl, pkgName) : "";
    }

    @JavascriptInterface
    public int getDownloadMode() {
        return config.enabled ? activity.getDownloadMode() : 0;
    }

    @JavascriptInterface
    public String getDownloadFilePath() {
        return config.enabled ? activity.getDownloadFilePath() : "";
    }

    @JavascriptInterface
    public void launchInstant(String instantUrl, String webUrl) {
        // Checks the flag itself and runs on the calling thread rather than the UI thread.
        if (config.enabled) {
            activity.launchInstant(instantUrl, webUrl);
        }
    }

    @JavascriptInterface
    public boolean tryInstallDeeplink(String targetPkg) {
        // The && skips the activity entirely when disabled and returns false.
        return config.enabled && activity.tryInstallDeeplink(targetPkg);
    }

    @JavascriptInterface
    public void launchMarketDeeplink(final String deeplink, final String pkgName) {
        post(new Runnable() {
            @Override
            public void run() {
                activity.launchMarketDeeplink(deeplink, pkgName);
            }
        });
    }

    @JavascriptInterface
    public void onWebViewShow() {
        post(new Runnable() {
            @Override
            public void run() {
                activity.onWebViewShow();
            }
        });
    }

    @JavascriptInterface
    public void onWebViewClose() {
        post(new Runnable() {
            @Override
            public void run() {
                activity.onWebViewClose();
            }
        });
    }
}
