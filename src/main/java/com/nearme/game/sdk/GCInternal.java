package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PluginLoader;

import java.io.Serializable;

/**
 * Core of the game SDK. It keeps the context, the settings, a main-thread handler and the app-exit
 * callback, and installs the game-service plugin from assets/nearme on start.
 * <p>
 * The game service runs in this app (it is the plugin) and listens for {@link #ACTION_REQUEST}.
 * Each request is a broadcast to this app's own package that holds "requestCode", the "param"
 * (Serializable), the game's "settings" and "answer", a ResultReceiver through which the service
 * answers: result code 0 with "msg" is a success, any other code is a failure with that code. A
 * screen of the plugin is started by an {@link #ACTION_START_SCREEN} activity intent with the same
 * extras and its name as "component"; it answers when it closes. Answers reach the callbacks on
 * the main thread.
 */
abstract class GCInternal {

    static final String ACTION_REQUEST = "com.nearme.game.sdk.action.REQUEST";
    static final String ACTION_START_SCREEN = "com.nearme.game.sdk.action.START_SCREEN";

    private static final String PLUGIN_PREFIX = "oppo_game_service";

    protected final Context mContext;
    protected final GameCenterSettings mGameCenterSettings;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected GameExitCallback mAppExitCallback;

    GCInternal(Context context, GameCenterSettings settings) {
        mContext = context.getApplicationContext();
        mGameCenterSettings = settings;
        LogUtils.sDebug = settings.debugMode;
        PluginLoader.installPlugin(mContext, PLUGIN_PREFIX, null, true);
    }

    /**
     * The plugin screen that answers requestCode, or null.
     */
    protected abstract String getTargetComponent(int requestCode);

    void doStartPluginActivity(Context context, int requestCode, ApiCallback callback) {
        Intent screen = request(context, new Intent(ACTION_START_SCREEN)
                .putExtra("component", getTargetComponent(requestCode)), requestCode, callback);
        context.startActivity(context instanceof Activity ? screen : screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void doApiRequest(int requestCode) {
        doApiRequest(requestCode, null, null);
    }

    void doApiRequest(int requestCode, ApiCallback callback) {
        doApiRequest(requestCode, null, callback);
    }

    void doApiRequest(int requestCode, Object param) {
        doApiRequest(requestCode, param, null);
    }

    void doApiRequest(int requestCode, Object param, ApiCallback callback) {
        mContext.sendBroadcast(request(mContext, new Intent(ACTION_REQUEST).putExtra("param", (Serializable) param),
                requestCode, callback));
    }

    private Intent request(Context context, Intent request, int requestCode, final ApiCallback callback) {
        return request.setPackage(context.getPackageName())
                .putExtra("requestCode", requestCode)
                .putExtra("settings", mGameCenterSettings)
                .putExtra("answer", new ResultReceiver(mHandler) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle answer) {
                        if (callback == null) {
                            return;
                        }
                        if (resultCode == 0) {
                            callback.onSuccess(answer.getString("msg"));
                        } else {
                            callback.onFailure(answer.getString("msg"), resultCode);
                        }
                    }
                });
    }

    /**
     * Drops the answers and follow-up requests still pending, then tells the app it exits.
     */
    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAppExitCallback != null) {
            mAppExitCallback.exitGame();
        }
    }
}
