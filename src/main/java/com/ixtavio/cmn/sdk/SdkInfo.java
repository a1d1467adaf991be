package com.ixtavio.cmn.sdk;

/** This SDK's version, as the ad requests and the download service report it. */
public final class SdkInfo {

    private static final String VERSION = "1.0.0";
    private static final int VERSION_CODE = 10000;

    private SdkInfo() {
    }

    public static String getSdkVersion() {
        return VERSION;
    }

    public static int getSdkVersionCode() {
        return VERSION_CODE;
    }
}
