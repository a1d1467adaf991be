package com.heytap.instant.upgrade.exception;

/**
 * The download server could not be reached or stopped answering.
 */
public class ConnectException extends UpgradeException {

    public ConnectException(Throwable cause) {
        super(cause);
    }
}
