/*
 * Called by DownloadService on the main thread, one method per event, each with the download's
 * URL, its package name and its progress in percent.
 */
package com.ixtavio.mobad.cmn.service.download;

/** A download's statuses (DownloadService.STATUS_*), with its progress in percent. */
public interface DownloadStatusListener {
    void onDownloadStatus(int status, int progress, String url, String pkgName);

    /**
     * errorCode is an HTTP status code as text, an exception's simple class name or "rename".
     */
    void onDownloadStatusWithError(int status, int progress, String url, String pkgName, String errorCode);

    /**
     * Sent when the package is installed, with no status.
     */
    void onInstallFinished(int progress, String url, String pkgName);

    void onDownloadPaused(int status, int progress, String url, String pkgName);

    void onDownloadResumed(int status, int progress, String url, String pkgName);

    void onDownloadCancelled(int status, int progress, String url, String pkgName);

    void onDownloadCompleted(int status, int progress, String url, String pkgName);

    void onDownloadProgress(int status, int progress, String url, String pkgName);
}
