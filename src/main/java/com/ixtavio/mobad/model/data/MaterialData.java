package com.ixtavio.mobad.model.data;

import com.ixtavio.mobad.contentad.proto.Ad;

/** An ad's creative as the ad server described it. */
public final class MaterialData {

    private final Ad ad;

    MaterialData(Ad ad) {
        this.ad = ad;
    }

    /** What a click does: 2 and 3 download the app of getPkgName. */
    public int getInteractionType() {
        return ad.actionType;
    }

    public String getPkgName() {
        return ad.pkg;
    }

    /** The package of the ad's app. */
    public String getAppPkg() {
        return ad.pkg;
    }

    /** The ad's type code as a number (0 when it is none). */
    public int getDisplayType() {
        return number(ad.typeCode);
    }

    /** The ad's style code as a number (0 when it is none). */
    public int getStyle() {
        return number(ad.styleCode);
    }

    /** How the ad's app is downloaded (its download style): 2 in the page's own downloader. */
    public int getInstallType() {
        return ad.downloadStyle != null ? ad.downloadStyle : 0;
    }

    /** Where the ad's links open: its surfing type (0 in the app, 1 in the browser), -1 when it is none. */
    public int getLinkType() {
        return ad.surfingType != null ? ad.surfingType.getValue() : -1;
    }

    private static int number(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getChannelPkg() {
        return ad.channel;
    }

    public boolean isForceJsInit() {
        return ad.forceJsInit;
    }

    public String getVideoLandingPage() {
        return ad.targetUrl;
    }

    /** The step that earns the reward (the ad's extra action); 0 when the ad sets none. */
    public int getRewardScene() {
        return ad.extraAction != null ? ad.extraAction : 0;
    }

    /**
     * What follows the end of the video. The ad protocol carries none, so it is 0: close when a
     * landing page is set.
     */
    public int getPlayCompleteAction() {
        return 0;
    }

    @Override
    public String toString() {
        return "MaterialData{" + ad + "}";
    }
}
