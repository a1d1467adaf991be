package com.heytap.instant.upgrade.exception;

/**
 * A failed upgrade download; the task's result when it does not succeed.
 */
public class UpgradeException extends Exception {

    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(Throwable cause) {
        super(cause);
    }
}
