package com.nearme.game.sdk.common.hook;

/**
 * Launch hook of the game-service plugin, which records whether the Game Center app launched an
 * offline game. The hook runs inside the plugin's code, which this tree does not hold, so no launch
 * is ever recorded here and the answer is false.
 */
public class ProxyInstrumentationImp {

    public static boolean startFromOgc() {
        return false;
    }
}
