package com.ixtavio.mobad.activity.web.listener;

/** A landing page's events, as the one who opened the page gets them (see LandingPageCache). */
public interface VideoPlayListener {
    void onPageFinished();

    void onTimeUpdate(long currentPosition);

    void onVideoLoad();

    void onVideoDurationChanged(long currentPosition);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onCallbackEvent(int eventCode, String eventData);

    void onWebViewShow();

    void onWebViewClose();

    void onActionStateChanged(int state);
}
