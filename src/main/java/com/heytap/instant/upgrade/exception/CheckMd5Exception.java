package com.heytap.instant.upgrade.exception;

/**
 * The MD5 of a downloaded patch or APK differs from the expected one.
 */
public class CheckMd5Exception extends UpgradeException {

    public CheckMd5Exception(String kind, String fileMd5, String expectedMd5) {
        super(kind + " md5 is " + fileMd5 + " but expected " + expectedMd5);
    }
}
