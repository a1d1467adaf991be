package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * The game's settings, from its manifest meta-data or from the host; sent with each request so
 * that the game service knows the game.
 */
public class GameCenterSettings implements Serializable {

    public boolean isSingleGame;
    public String appKey;
    public String appSecret;
    public boolean debugMode;
    public boolean isOrientationPortrait;
    public int gameMode;
    public int appType;
    public String pkgName;
    public int versionCode;
    public String versionName;

    public GameCenterSettings(boolean isSingleGame, String appKey, String appSecret, boolean debugMode,
                              boolean isOrientationPortrait, int gameMode) {
        this.isSingleGame = isSingleGame;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.debugMode = debugMode;
        this.isOrientationPortrait = isOrientationPortrait;
        this.gameMode = gameMode;
    }
}
