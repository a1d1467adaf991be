package com.nearme.game.sdk.callback;

/**
 * Answer to one request of the game SDK, on the main thread.
 */
public interface ApiCallback {

    void onSuccess(String msg);

    /**
     * @param code 10501050 asks the game to use carrier pay
     */
    void onFailure(String msg, int code);
}
