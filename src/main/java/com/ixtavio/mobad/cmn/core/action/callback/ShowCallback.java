package com.ixtavio.mobad.cmn.core.action.callback;

/** The outcome of showing an ad. */
public interface ShowCallback {
    void onFail(int code, String msg);

    void onSuccess();
}
