/*
 * Declares the internal download callbacks, matching the host listener's five: start, progress,
 * pause, success and failure.
 */
package com.heytap.instant.upgrade.inner;

import com.heytap.instant.upgrade.exception.UpgradeException;

import java.io.File;

public interface IDownloadLisnterInner {

    void onStartDownload();

    void onUpdateDownloadProgress(int progress, long downSize);

    void onPauseDownload();

    void onDownloadSuccess(File apk);

    void onDownloadFail(UpgradeException e);
}
