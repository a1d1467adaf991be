package com.ixtavio.mobad.activity.web.listener;

/** What a landing page asks of its screen besides downloads: instant apps, deeplinks, links. */
public interface WebActionListener {
    /** Opens instantUrl in the instant-app platform, else webUrl in the page. */
    void launchInstant(String instantUrl, String webUrl);

    /** Installs the downloaded app of targetPkg; true when the install was started. */
    boolean tryInstallDeeplink(String targetPkg);

    /** Opens deeplink in the app market and awaits pkgName's install. */
    void launchMarketDeeplink(String deeplink, String pkgName);

    void openUrl(String downloadUrl);

    void releaseWebView();
}
