package com.ixtavio.mobad.service;

/** The host's app id and key at the ad platform, as the host gives them (init). */
public final class AdConfigProvider {

    private static final AdConfigProvider INSTANCE = new AdConfigProvider();

    private volatile String appId;
    private volatile String appKey;

    private AdConfigProvider() {
    }

    public static AdConfigProvider getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
