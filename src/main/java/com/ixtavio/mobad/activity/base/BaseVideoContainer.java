package com.ixtavio.mobad.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * A landing page's screen content: a web view with the config's JS objects, below the content
 * that a subclass adds. The constructor builds nothing; the subclass calls initialize().
 */
public abstract class BaseVideoContainer {

    protected Activity mActivity;
    protected LinearLayout mRootLayout;
    /** The config's action type. */
    protected int mActionType;
    private final Map<String, Object> mJsInterfaces;
    private WebView mWebView;

    protected BaseVideoContainer(Activity activity, VideoContainerListener config) {
        mActivity = activity;
        mJsInterfaces = config.jsInterfaces;
        mActionType = config.actionType;
    }

    protected void initialize() {
        mRootLayout = new LinearLayout(mActivity);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        addContentView();
        createWebView();
        mActivity.setContentView(mRootLayout);
    }

    protected abstract void addContentView();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void createWebView() {
        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        if (mJsInterfaces != null) {
            for (Map.Entry<String, Object> js : mJsInterfaces.entrySet()) {
                mWebView.addJavascriptInterface(js.getValue(), js.getKey());
            }
        }
        mRootLayout.addView(mWebView);
        layoutContent();
    }

    /** Gives the web view the height that the content above it leaves. */
    protected void layoutContent() {
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected void notifyLayoutChanged() {
        mRootLayout.requestLayout();
    }

    /** Loads a page, or runs a "javascript:" URL in it. */
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** Destroys the web view; reset() makes a new one. */
    public void release() {
        if (mWebView != null) {
            mRootLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void reset() {
        if (mWebView == null) {
            createWebView();
        }
    }

    /** Back goes back in the page's history, and closes the screen at its start. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
        return true;
    }

    /** Opens deeplink in the app that handles it; false when none does. */
    public boolean handleDeeplink(String deeplink) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
