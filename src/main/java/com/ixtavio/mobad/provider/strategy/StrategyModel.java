package com.ixtavio.mobad.provider.strategy;

import android.os.Bundle;

import com.ixtavio.mobad.biz.proto.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The strategy store that StrategyBridge calls across processes: each position's strategy (a
 * bundle, its "type" the strategy's type) and app info, kept in the provider's process.
 */
public final class StrategyModel {

    private final Map<String, Bundle> strategies = new HashMap<>();
    private final Map<String, AppInfo> appInfos = new HashMap<>();

    /** Runs StrategyBridge's op (1 put app info, 2 update strategy, 3 get strategy, 4 get app info, 5 delete strategy). */
    public synchronized Object call(int op, Object[] args) {
        String posId = (String) args[0];
        switch (op) {
            case 1:
                appInfos.put(posId, (AppInfo) args[1]);
                return null;
            case 2:
                Bundle strategy = strategies.get(posId);
                if (strategy == null) {
                    strategy = new Bundle();
                    strategies.put(posId, strategy);
                }
                strategy.putAll((Bundle) args[1]);
                return null;
            case 3:
                Bundle data = strategies.get(posId);
                return data == null ? null : new StrategyInfo(data.getInt("type"), new Bundle(data));
            case 4:
                return appInfos.get(posId);
            case 5:
                strategies.remove(posId);
                return null;
            default:
                throw new IllegalArgumentException("unknown op " + op);
        }
    }
}
