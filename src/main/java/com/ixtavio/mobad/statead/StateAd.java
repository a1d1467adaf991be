package com.ixtavio.mobad.statead;

import com.ixtavio.mobad.ad.reward.RewardAdListener;

import java.util.concurrent.Callable;

/**
 * An ad that keeps its load state (0 idle, 1 loading, 2 loaded). Subclasses load and show it and
 * report back through the notify methods, which move the state and tell the listener.
 */
public abstract class StateAd {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    /** Load failed because the subclass's own step threw. */
    public static final int ERROR_LOAD = -1;

    private final RewardAdListener listener;
    private volatile int state = STATE_IDLE;

    protected StateAd(RewardAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad; false when this ad cannot load that way. */
    public final boolean loadAd(String token) {
        state = STATE_LOADING;
        return started(doLoad(token));
    }

    /** Loads the ad won by bidding at ecpm; false when this ad cannot load that way. */
    public final boolean loadBiddingAd(String token, int ecpm) {
        state = STATE_LOADING;
        return started(doBiddingLoad(token, ecpm));
    }

    /** Shows the loaded ad, in landscape when land is true. */
    public final boolean showAd(boolean land) {
        return doShow(land);
    }

    public final int getState() {
        return state;
    }

    public abstract int getEcpm();

    public abstract int getRewardScene();

    protected abstract boolean doLoad(String token);

    protected abstract boolean doBiddingLoad(String token, int ecpm);

    protected abstract boolean doShow(boolean land);

    /** Runs onLoaded, which keeps the loaded ad, then enters state 2. */
    protected final void notifyLoaded(Callable<?> onLoaded) {
        try {
            onLoaded.call();
        } catch (Exception e) {
            notifyLoadFailed(ERROR_LOAD, String.valueOf(e));
            return;
        }
        state = STATE_LOADED;
        listener.onAdSuccess();
    }

    protected final void notifyLoadFailed(int code, String msg) {
        state = STATE_IDLE;
        listener.onAdFailed(code, msg);
    }

    protected final void notifyShown() {
        listener.onAdShow();
    }

    protected final void notifyShowFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    private boolean started(boolean started) {
        if (!started && state == STATE_LOADING) {
            state = STATE_IDLE;
        }
        return started;
    }
}
