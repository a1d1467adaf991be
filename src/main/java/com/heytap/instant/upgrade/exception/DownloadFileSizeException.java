package com.heytap.instant.upgrade.exception;

/**
 * The stream ended before the whole file arrived.
 */
public class DownloadFileSizeException extends UpgradeException {

    public DownloadFileSizeException(long downSize, long fileSize) {
        super("downloaded " + downSize + " of " + fileSize);
    }
}
