package com.ixtavio.mobad.ad.reward;

/**
 * What a host hears of its reward video ad: load and show results, clicks, close and the reward.
 */
public interface RewardAdListener {

    /** Stands in for a null listener. */
    RewardAdListener EMPTY = new RewardAdListener() {
        @Override
        public void onAdSuccess() {
        }

        @Override
        public void onAdFailed(int code, String msg) {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick(long position) {
        }

        @Override
        public void onAdClose(long position) {
        }

        @Override
        public void onReward() {
        }
    };

    /** The ad is loaded and can be shown. */
    void onAdSuccess();

    /** Loading or showing failed. */
    void onAdFailed(int code, String msg);

    /** The video is on screen. */
    void onAdShow();

    /** The video was clicked at this play position (ms). */
    void onAdClick(long position);

    /** The video was closed at this play position (ms); -1 when it was left before its end. */
    void onAdClose(long position);

    /** The video played to its end: the user earned the reward. */
    void onReward();
}
