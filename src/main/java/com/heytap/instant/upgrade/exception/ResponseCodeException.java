package com.heytap.instant.upgrade.exception;

/**
 * The server answered with neither 200 nor 206.
 */
public class ResponseCodeException extends UpgradeException {

    public ResponseCodeException(int responseCode) {
        super("response code " + responseCode);
    }
}
