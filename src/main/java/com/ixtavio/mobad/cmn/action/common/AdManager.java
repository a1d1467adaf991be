package com.ixtavio.mobad.cmn.action.common;

import android.content.Context;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/** The ad SDK's shared settings: the Wi-Fi confirm, the host's install callback and the page's downloader. */
public final class AdManager {

    /** Downloads go to the app market or browser (AdDownloader). */
    public static final int MODE_MARKET = 0;
    /** Downloads run in the page's own downloader (DownloadService). */
    public static final int MODE_DOWNLOADER = 1;

    private static volatile boolean wifiConfirmed;
    private static volatile InstallCallback installCallback;
    private static volatile int mode = MODE_MARKET;
    private static volatile String filePath = "";

    /** A host's hook for the installs of its ads' apps. */
    public interface InstallCallback {
        void onInstall(AdItemData adItemData, String pkgName);
    }

    private AdManager() {
    }

    /** True until the user has once agreed to download without Wi-Fi. */
    public static boolean needWifiConfirm() {
        return !wifiConfirmed;
    }

    public static void onWifiConfirmed() {
        wifiConfirmed = true;
    }

    /** The host's install callback, or null. */
    public static InstallCallback getInstallCallback() {
        return installCallback;
    }

    public static void setInstallCallback(InstallCallback callback) {
        installCallback = callback;
    }

    public static int getMode() {
        return mode;
    }

    /** The folder the page's downloader keeps its files in, "" while there is none. */
    public static String getFilePath() {
        return filePath;
    }

    /** Set by the page's downloader when it is initialised. */
    public static void setDownloader(int downloadMode, String path) {
        mode = downloadMode;
        filePath = path;
    }

    /** The ad's material file, by its key (material type 2). */
    public static MaterialFileData getMaterialFile(AdItemData adItemData) {
        return adItemData.getMaterialFile();
    }

    /** The ad's material file, by its path and name (material type 1). */
    public static MaterialFileData getMaterialFile(Context context, AdItemData adItemData) {
        return adItemData.getMaterialFile();
    }
}
