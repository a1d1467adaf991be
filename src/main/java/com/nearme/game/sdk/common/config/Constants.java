package com.nearme.game.sdk.common.config;

public class Constants {

    /** Version of this SDK jar; from 210 an offline game's pay answer is its result. */
    public static final int SDK_JAR_VERSION = 210;
}
