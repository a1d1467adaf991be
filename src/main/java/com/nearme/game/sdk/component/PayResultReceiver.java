package com.nearme.game.sdk.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nearme.game.sdk.callback.ApiCallback;

/**
 * Waits for the pay app's result of one order: its broadcast carries the pay service's answer to
 * the pay request as "msg" and the result as "code" (0 when paid). A paid order answers the game's
 * callback; any other code goes to the pay request's own callback, which knows the order and turns
 * code 10501050 into carrier pay. It answers once, then unregisters itself.
 */
public class PayResultReceiver extends BroadcastReceiver {

    private final String mMsg;
    private final ApiCallback mCallback;
    private final ApiCallback mPayRequestCallback;
    private Context mContext;

    public PayResultReceiver(String msg, ApiCallback callback, ApiCallback payRequestCallback) {
        mMsg = msg;
        mCallback = callback;
        mPayRequestCallback = payRequestCallback;
    }

    /**
     * The pay app is another app, so from Android 13 the receiver must be registered as exported.
     */
    public void register(Context context, IntentFilter filter) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!mMsg.equals(intent.getStringExtra("msg"))) {
            return;
        }
        mContext.unregisterReceiver(this);
        int code = intent.getIntExtra("code", -1);
        if (code == 0) {
            mCallback.onSuccess(mMsg);
        } else {
            mPayRequestCallback.onFailure(mMsg, code);
        }
    }
}
