/*
 * Called by the SDK core's destroy so the game can exit.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {

    void exitGame();
}
