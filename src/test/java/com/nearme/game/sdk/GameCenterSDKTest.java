/*
 * Tests the GameCenterSDK singleton against a stub GameServiceHost, a receiver registered on the
 * test application. It records each request code in order and answers as the test configures it.
 * Plugin screens are activities the SDK starts; the tests build them from the started intent and
 * confirm or cancel them. Answers and SingleAnswers record each callback as a string, so
 * assertions check both order and content. setUp clears the static instance by reflection and
 * restarts the host, because the singleton would otherwise leak across tests.
 */
package com.nearme.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.gameservice.GameServiceHost;

@RunWith(RobolectricTestRunner.class)
public class GameCenterSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameServiceHost host;

    /** Records each answer as "ok <msg>", "fail <code>" or "carrier <order> <hasNetwork>". */
    static class Answers implements ApiCallback, GameExitCallback {
        /**
         * Ordered record of every callback this object received.
         */
        final List<String> got = new ArrayList<String>();

        public void onSuccess(String msg) {
            got.add("ok " + msg);
        }

        public void onFailure(String msg, int code) {
            got.add("fail " + code);
        }

        public void exitGame() {
            got.add("exit");
        }
    }

    /**
     * Adds the carrier-pay callback that single-pay calls need.
     */
    static class SingleAnswers extends Answers implements SinglePayCallback {
        public void onCallCarrierPay(PayInfo payInfo, boolean hasNetwork) {
            got.add("carrier " + payInfo.getOrder() + " " + hasNetwork);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Resets the static instance by reflection so each test's init starts from nothing.
        // Without this, getInstance would return the previous test's SDK.
        java.lang.reflect.Field instance = GameCenterSDK.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Normally null, since JUnit creates a new instance for each test. It is set only when a
        // test calls setUp() again, and then the old receiver must go before a new host starts.
        if (host != null) {
            app.unregisterReceiver(host);
        }
        host = GameServiceHost.start(app);
    }

    /**
     * Writes the meta-data that init(String, Context) reads from the package info. An empty appKey
     * is used to test refusal.
     */
    private void manifest(String appKey, boolean offline) {
        Bundle meta = new Bundle();
        meta.putString("app_key", appKey);
        meta.putBoolean("is_offline_game", offline);
        meta.putBoolean("debug_mode", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    private GameCenterSDK init(boolean offline) {
        // Passes settings directly, bypassing the manifest. The first argument is the offline
        // flag.
        GameCenterSDK.init(new GameCenterSettings(offline, "key", "secret", false, true, 0), app);
        return GameCenterSDK.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plugin screen started last, as the player sees it. */
    private GameServiceHost.Screen screen() {
        // Consumes the most recently queued started activity and runs it through setup.
        return Robolectric.buildActivity(GameServiceHost.Screen.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void clickScreen() {
        // button1 confirms the screen; idle() delivers the host's answer to the callback.
        screen().findViewById(android.R.id.button1).performClick();
        idle();
    }

    @Test
    public void initReadsTheManifestAndInstallsThePlugin() throws Exception {
        // getInstance before any init is expected to throw.
        try {
            GameCenterSDK.getInstance();
            fail("no instance before init");
        } catch (RuntimeException expected) {
        }
        manifest("app-key", false);
        GameCenterSDK.init("secret", app);
        GCInternalImpl impl = (GCInternalImpl) field(GameCenterSDK.class, "mGCInternal");
        // appKey and pkgName come from the manifest and the application, and is_offline_game false
        // gives isSingleGame false.
        assertEquals("app-key", impl.mGameCenterSettings.appKey);
        assertEquals(app.getPackageName(), impl.mGameCenterSettings.pkgName);
        assertFalse(impl.mGameCenterSettings.isSingleGame);
        // Installing the plugin stores this version in shared preferences.
        assertEquals(100, app.getSharedPreferences("plugin_framework_version", 0).getInt("cur_oppo_game_service", 0));
    }

    @Test
    public void initWithoutAppKeyIsRefused() {
        // An empty app_key makes init throw.
        manifest("", false);
        try {
            GameCenterSDK.init("secret", app);
            fail("init without app_key");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void loginThenItsFollowUps() {
        GameCenterSDK sdk = init(false);
        Answers answers = new Answers();
        sdk.doLogin(app, answers);
        clickScreen();
        // Confirming the login screen yields one success whose message names the login screen.
        assertEquals(1, answers.got.size());
        assertTrue(answers.got.get(0), answers.got.get(0).contains("LoginActivity"));
        // Three seconds let the follow-up requests after login run; the host records their codes
        // in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(7003, 7009, 7010), host.requests);
        sdk.doLogin(app, answers);
        // Leaving the second login screen with back answers CANCELLED.
        screen().onBackPressed();
        idle();
        assertEquals("fail " + GameServiceHost.CANCELLED, answers.got.get(1));
    }

    @Test
    public void onlinePayIsUnpaidUntilPaidThenConfirmedByThePayApp() {
        GameCenterSDK sdk = init(false);
        Answers answers = new Answers();
        // The host has not agreed to pay yet, so this first pay answers UNPAID.
        sdk.doPay(app, new PayInfo("o1", 100), answers);
        idle();
        // From now on the host answers pays with 0, so o2 succeeds with its order id in the
        // message.
        host.answerPay(0);
        sdk.doPay(app, new PayInfo("o2", 100), answers);
        // as on a device, a receiver for another app's broadcast must say it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            idle();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        assertEquals(2, answers.got.size());
        assertEquals("fail " + GameServiceHost.UNPAID, answers.got.get(0));
        assertTrue(answers.got.get(1).startsWith("ok ") && answers.got.get(1).contains("o2"));
        // Checking the paid order's result also succeeds.
        sdk.checkPayResult("o2", answers);
        idle();
        assertTrue(answers.got.get(2).startsWith("ok "));
    }

    @Test
    public void eachPayCallIsGuardedByTheGameKind() throws Exception {
        try {
            // Single pay in an online game throws before any request is sent.
            init(false).doSinglePay(app, new PayInfo("o", 1), new SingleAnswers());
            fail("single pay in an online game");
        } catch (RuntimeException expected) {
        }
        // Resets the singleton and host so init can run again with the other game kind.
        setUp();
        try {
            init(true).doPay(app, new PayInfo("o", 1), new Answers());
            fail("online pay in an offline game");
        } catch (RuntimeException expected) {
        }
        // Neither refused call reached the service.
        assertEquals(0, host.requests.size());
    }

    @Test
    public void singlePayUsesTheCarrierWithoutNetworkOrWhenTheServiceAsks() {
        GameCenterSDK sdk = init(true);
        SingleAnswers answers = new SingleAnswers();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored for the second half of the test.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, single pay goes straight to the carrier with hasNetwork false,
        // after one recorded request.
        shadowOf(cm).setActiveNetworkInfo(null);
        sdk.doSinglePay(app, new PayInfo("o1", 100), answers);
        idle();
        assertEquals(Arrays.asList("carrier o1 false"), answers.got);
        assertEquals(Arrays.asList(7013), host.requests);

        shadowOf(cm).setActiveNetworkInfo(network);
        // With this answer code the SDK hands o2 to the carrier even though a network is present.
        // Answer 0 then lets o3 succeed.
        host.answerPay(10501050);
        sdk.doSinglePay(app, new PayInfo("o2", 100), answers);
        idle();
        host.answerPay(0);
        sdk.doSinglePay(app, new PayInfo("o3", 100), answers);
        idle();
        assertEquals("carrier o2 true", answers.got.get(1));
        assertTrue(answers.got.get(2).startsWith("ok ") && answers.got.get(2).contains("o3"));
    }

    @Test
    public void renewIsUnpaidUntilPaidAndCanBeCancelled() {
        GameCenterSDK sdk = init(false);
        Answers answers = new Answers();
        // Renewal before the host agrees answers UNPAID. Cancelling a renewal that was never paid
        // answers NOT_FOUND.
        sdk.doRenewPay(app, new PayInfo("r1", 100), answers);
        sdk.doCancelRenew("r1", answers);
        idle();
        // After the host agrees, both the renewal and its cancellation succeed, giving answers 2
        // and 3.
        host.answerPay(0);
        sdk.doRenewPay(app, new PayInfo("r1", 100), answers);
        sdk.doCancelRenew("r1", answers);
        idle();
        assertEquals("fail " + GameServiceHost.UNPAID, answers.got.get(0));
        assertEquals("fail " + GameServiceHost.NOT_FOUND, answers.got.get(1));
        assertTrue(answers.got.get(2).startsWith("ok "));
        assertTrue(answers.got.get(3).startsWith("ok "));
    }

    @Test
    public void accountQueriesAnswerTheSignedInPlayer() {
        GameCenterSDK sdk = init(false);
        Answers answers = new Answers();
        // Asked before login, so the first answer is NOT_SIGNED_IN.
        sdk.doGetTokenAndSsoid(answers);
        // Login answers go to a separate recorder, leaving only the four queries after it in
        // answers.
        sdk.doLogin(app, new Answers());
        clickScreen();
        // The age set here appears in the verified-info answer, index 3.
        sdk.modifyAge(20);
        sdk.doGetUserInfo(new ReqUserInfoParam(), answers);
        sdk.doGetTokenAndSsoid(answers);
        sdk.doGetVerifiedInfo(answers);
        sdk.doGetVIPGrade(answers);
        idle();
        assertEquals("fail " + GameServiceHost.NOT_SIGNED_IN, answers.got.get(0));
        assertEquals(5, answers.got.size());
        assertTrue(answers.got.get(2), answers.got.get(2).contains("token"));
        assertTrue(answers.got.get(3), answers.got.get(3).contains("\"age\":20"));
        assertTrue(answers.got.get(4), answers.got.get(4).contains("vipLevel"));
    }

    @Test
    public void reportsJumpsRecommendAndRegionReachTheService() {
        GameCenterSDK sdk = init(false);
        Answers answers = new Answers();
        // Calls without a callback still send a request. Twelve calls give twelve codes, but only
        // nine answers.
        sdk.doReportData(new ReportParam("c", "k", 1, "d"));
        sdk.doReportUserGameInfoData(new ReportUserGameInfoParam(), answers);
        sdk.doGetForumUrl(answers);
        sdk.jumpPostsDetail("p1", answers);
        sdk.jumpPrivilege(answers);
        sdk.jumpHome();
        sdk.dojumpHome(app, answers);
        sdk.jumpLeisureSubject();
        sdk.jumpGameRecommend("origin", "secret", answers);
        sdk.doCheckGameRecommendSetup("master", "slave", answers);
        sdk.doUploadGameRecommendAward("a1", answers);
        sdk.doGetRegion(answers);
        idle();
        // jumpHome and dojumpHome send the same code; only dojumpHome answers, at index 4.
        assertEquals(Arrays.asList(7013, 7022, 7021, 7025, 7023, 100087, 100087, 7031, 7026, 7029, 7030, 7033), host.requests);
        assertEquals(9, answers.got.size());
        assertTrue(answers.got.get(2), answers.got.get(2).contains("p1"));
        assertTrue(answers.got.get(4), answers.got.get(4).contains("100087"));
        assertTrue(answers.got.get(8), answers.got.get(8).contains("region"));
    }

    @Test
    public void launchGameCenterStartsItAndReports() {
        // Opens the game center app and reports it with one request.
        init(false).launchGameCenter(app);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nearme.gamecenter", started.getComponent().getPackageName());
        assertEquals(Arrays.asList(7013), host.requests);
    }

    @Test
    public void exitWithTheGuideScreenOrAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCenterSDK sdk = init(false);
        Answers appExit = new Answers();
        Answers exit = new Answers();
        // onAppExit only stores its callback. onExit shows a guide screen and answers nothing
        // until the screen is confirmed.
        sdk.onAppExit(appExit);
        sdk.onExit(activity, exit);
        assertEquals(0, exit.got.size());
        // Confirming sends one request and calls both exit callbacks.
        clickScreen();
        assertEquals(Arrays.asList(7015), host.requests);
        assertEquals(Arrays.asList("exit"), exit.got);
        assertEquals(Arrays.asList("exit"), appExit.got);
        // This overload finishes the activity at once without a screen and calls the stored
        // app-exit callback again.
        sdk.onExit(activity, null, false);
        assertTrue(activity.isFinishing());
        assertEquals(2, appExit.got.size());
    }

    @Test
    public void isFromGameCenterReadsTheLaunchIntent() {
        manifest("app-key", false);
        GameCenterSDK.init("secret", app);
        // A launch intent with key_launch_from_ogc set to true counts as coming from the game
        // center; an intent without it does not.
        assertTrue(GameCenterSDK.isFromGameCenter(app, new Intent().putExtra("key_launch_from_ogc", true)));
        assertFalse(GameCenterSDK.isFromGameCenter(app, new Intent()));
    }

    /**
     * Reads a static field by reflection. Any failure becomes an AssertionError with the cause, so
     * the test fails rather than errors.
     */
    private static Object field(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
