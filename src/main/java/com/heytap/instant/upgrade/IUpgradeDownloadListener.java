package com.heytap.instant.upgrade;

import com.heytap.instant.upgrade.exception.UpgradeException;

import java.io.File;

/**
 * The host's listener for an upgrade download; called on the thread that built the task.
 */
public interface IUpgradeDownloadListener {

    void onStartDownload();

    void onUpdateDownloadProgress(int progress, long downSize);

    void onPauseDownload();

    void onDownloadSuccess(File apk);

    void onDownloadFail(UpgradeException e);
}
