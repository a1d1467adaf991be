/*
 * Exercises StrategyBridge against the test application. It stores app info and a strategy bundle
 * per position, and repeated updates merge their bundles. Deleting the strategy leaves app info
 * untouched. A failure inside the model reaches the caller as a BridgeRemoteException whose
 * message starts with the thrown exception's class name.
 */
package com.ixtavio.mobad.provider.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.ixtavio.mobad.biz.proto.AppInfo;
import com.ixtavio.process.bridge.provider.BridgeRemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyBridgeTest {

    private final StrategyBridge bridge = new StrategyBridge(RuntimeEnvironment.getApplication());

    /**
     * One-key Bundle, so each update below adds exactly one value.
     */
    private static Bundle bundle(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }

    @Test
    public void theProviderAnswersWhatWasPutPerPosition() throws Exception {
        AppInfo app = new AppInfo("app-1", "com.example.game", "1.0");
        bridge.putAppInfo("pos-1", app);
        assertEquals(app, bridge.getAppInfo("pos-1"));
        assertNull(bridge.getAppInfo("pos-2"));

        assertNull(bridge.getStrategy("pos-1"));
        // Two updates with different keys. The "type" value surfaces as strategy.type and
        // "interval" stays in data.
        bridge.updateStrategy("pos-1", bundle("type", 2));
        bridge.updateStrategy("pos-1", bundle("interval", 30));
        StrategyInfo strategy = bridge.getStrategy("pos-1");
        assertEquals(2, strategy.type);
        assertEquals("updates merge", 30, strategy.data.getInt("interval"));

        bridge.deleteStrategy("pos-1");
        assertNull(bridge.getStrategy("pos-1"));
        assertEquals("the app info stays", app, bridge.getAppInfo("pos-1"));
    }

    @Test
    public void theModelsFailureReachesTheCaller() throws Exception {
        try {
            // A null bundle makes the model throw. The bridge is expected to rethrow rather than
            // return.
            bridge.updateStrategy("pos-1", null);
            fail();
        } catch (BridgeRemoteException e) {
            // The part before the first colon is the original exception's class name.
            assertEquals("java.lang.NullPointerException", e.getMessage().split(":")[0]);
        }
    }
}
