package com.heytap.instant.upgrade.exception;

/**
 * The download directory could not be made.
 */
public class CreateDirFailedException extends UpgradeException {

    public CreateDirFailedException() {
        super("create download dir failed");
    }
}
