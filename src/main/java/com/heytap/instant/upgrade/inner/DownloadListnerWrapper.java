/*
 * Adapts the host's upgrade listener to the internal callback interface, so download code can
 * report events without checking for a listener.
 */
package com.heytap.instant.upgrade.inner;

import com.heytap.instant.upgrade.IUpgradeDownloadListener;
import com.heytap.instant.upgrade.exception.UpgradeException;

import java.io.File;

/**
 * Hands each callback on to the host's listener, if there is one.
 */
public class DownloadListnerWrapper implements IDownloadLisnterInner {

    /**
     * No thread switch happens here: each callback runs on the thread that calls the wrapper.
     */
    private final IUpgradeDownloadListener listener;

    /**
     * A null listener is allowed; each callback then does nothing.
     */
    public DownloadListnerWrapper(IUpgradeDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartDownload() {
        if (listener != null) listener.onStartDownload();
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long downSize) {
        if (listener != null) listener.onUpdateDownloadProgress(progress, downSize);
    }

    @Override
    public void onPauseDownload() {
        if (listener != null) listener.onPauseDownload();
    }

    @Override
    public void onDownloadSuccess(File apk) {
        if (listener != null) listener.onDownloadSuccess(apk);
    }

    @Override
    public void onDownloadFail(UpgradeException e) {
        if (listener != null) listener.onDownloadFail(e);
    }
}
