package com.heytap.instant.upgrade.exception;

/**
 * The server did not give the length of the file.
 */
public class ContentLengthException extends UpgradeException {

    public ContentLengthException(int contentLength) {
        super("content length " + contentLength);
    }
}
