package com.ixtavio.mobad.core.download;

import com.ixtavio.mobad.model.callback.AdWebCallback;

/** A landing page's screen: it takes the page's download actions and its video's events. */
public interface DownloadActionHandler extends AdWebCallback {
    void handleDownloadAction(String downloadUrl, String dlTrackParams, String clickExtTrackParams);

    void downloadApkWithTrack(String downloadUrl, String channelPkg, String trackContent, String clickExtTrackParams);

    /** downloadAction: 1 and 3 start, 2 cancel, 4 pause, 5 resume, 6 install. */
    void actionDownload(String downloadUrl, String pkgName, String dlTrackParams, String clickExtTrackParams, int downloadAction);

    /** {"dlStatus", "dlProcess"} of the download, "" without url or package. */
    String getDownloaderStatus(String downloadUrl, String pkgName);

    int getDownloadMode();

    String getDownloadFilePath();
}
