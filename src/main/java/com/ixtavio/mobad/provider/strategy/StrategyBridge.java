/*
 * Client-side wrapper that sends strategy and app-info operations for an ad position id through
 * the inherited call and callForResult helpers. These calls go to the provider URI that
 * MobAdGlobalProvider supplies. Each public method passes StrategyModel's class name, the
 * inherited callParams, its own integer code and its arguments. Reads cast the returned object to
 * StrategyInfo or AppInfo. The context saved by the constructor is reused by every call.
 */
package com.ixtavio.mobad.provider.strategy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ixtavio.mobad.biz.proto.AppInfo;
import com.ixtavio.mobad.provider.MobAdGlobalProvider;
import com.ixtavio.process.bridge.provider.BridgeCallException;
import com.ixtavio.process.bridge.provider.BridgeRemoteException;

public final class StrategyBridge extends com.ixtavio.process.bridge.provider.BaseProviderBridge {

    /**
     * Resolved once, so every call names the same target class, and a rename of StrategyModel
     * changes it with no edit here.
     */
    private static final String modelClassName = StrategyModel.class.getName();

    public StrategyBridge(Context context) {
        this.context = context;
    }

    @Override
    protected final Uri getUri(Context context) {
        return MobAdGlobalProvider.getUri(context);
    }

    public final StrategyInfo getStrategy(String posId) throws BridgeCallException, BridgeRemoteException {
        // The cast throws ClassCastException if the remote result is not a StrategyInfo.
        return (StrategyInfo) callForResult(context, StrategyBridge.modelClassName, callParams, 3, posId);
    }

    public final void updateStrategy(String posId, Bundle update) throws BridgeCallException, BridgeRemoteException {
        call(context, StrategyBridge.modelClassName, callParams, 2, posId, update);
    }

    /**
     * Writes use call, which returns nothing, so a failure surfaces only as one of the declared
     * exceptions.
     */
    public final void putAppInfo(String posId, AppInfo value) throws BridgeCallException, BridgeRemoteException {
        call(context, StrategyBridge.modelClassName, callParams, 1, posId, value);
    }

    public final AppInfo getAppInfo(String posId) throws BridgeCallException, BridgeRemoteException {
        return (AppInfo) callForResult(context, StrategyBridge.modelClassName, callParams, 4, posId);
    }

    public final void deleteStrategy(String posId) throws BridgeCallException, BridgeRemoteException {
        call(context, StrategyBridge.modelClassName, callParams, 5, posId);
    }

}
