/*
 * Runs RewardVideoAd end to end against a local AdServer. setUp registers position "reward-1" and
 * points the AdLoader singleton at that server. Loads complete off the main thread, so awaitEvent
 * polls and drains the main looper until the listener records something. Showing starts
 * VideoActivity; the tests build it from the started intent, then click or complete the video.
 * Each test compares the ordered events list, covering success, failure, reward and close.
 */
package com.ixtavio.mobad.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixtavio.cmn.file.MaterialFileResolver;
import com.ixtavio.mobad.AdServer;
import com.ixtavio.mobad.activity.AdActivity;
import com.ixtavio.mobad.activity.VideoActivity;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.cmn.core.AdLoader;
import com.ixtavio.mobad.model.api.LoadRequest;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.statead.StateAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Appends one tag per callback. Only onAdFailed and onAdClose carry their arguments into the
     * tag.
     */
    private final RewardAdListener listener = new RewardAdListener() {
        @Override
        public void onAdSuccess() {
            events.add("success");
        }

        @Override
        public void onAdFailed(int code, String msg) {
            events.add("failed " + code + " " + msg);
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick(long position) {
            events.add("click");
        }

        @Override
        public void onAdClose(long position) {
            events.add("close " + position);
        }

        @Override
        public void onReward() {
            events.add("reward");
        }
    };
    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AdServer();
        // After a load from this position the ad reports reward scene 3, as the first test
        // asserts.
        server.addPosition("reward-1", 1, 3, null);
        // AdLoader is a singleton, so each test must set the URL of its own fresh server.
        AdLoader.getInstance().setServerUrl(server.url());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so the next test's setUp can start a new one.
        server.close();
    }

    /** Runs the main looper until the listener has heard something. */
    private void awaitEvent() throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds. If nothing arrives, the loop ends and
        // the following assertions fail.
        for (int i = 0; i < 1000 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsByBiddingThenShowsAndPlaysFullScreen() throws Exception {
        RewardVideoAd ad = new RewardVideoAd(app, "reward-1", new LoadRequest(), null, null, null, listener);
        // Reward scene is 0 before any load.
        assertEquals(0, ad.getRewardScene());

        // true means the load was started; the result arrives later through the listener.
        assertTrue(ad.loadBiddingAd("token-1", 150));
        awaitEvent();
        assertEquals(Arrays.asList("success"), events);
        // The eCPM passed to the bidding load is kept after success.
        assertEquals(150, ad.getEcpm());
        assertEquals(3, ad.getRewardScene());

        // Starts VideoActivity through the application; the shadow queues its intent.
        assertTrue(ad.showAd(true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.getChildAt(0));
        // The material was fetched, and its md5 checked, before the load succeeded.
        String url = ((MaterialFileData) intent.getParcelableExtra(VideoActivity.EXTRA_KEY_MATERIAL_FILE_DATA)).getUrl();
        // Unlike the streamed mode-0 case, the player gets the local downloaded file's path rather
        // than the URL.
        assertEquals(MaterialFileResolver.getFile(app, url).getAbsolutePath(), video.getVideoPath());

        // A click on the video opens the ad's landing page.
        player.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        // The landing page URL comes from the server's response for this position.
        assertEquals(server.server.url("/landing/reward-1.html").toString(), page.getStringExtra("loadUrl"));

        // Watched to its end, the video of an ad with a landing page closes its screen itself.
        video.getOnCompletionListener().onCompletion(null);
        // The reward follows completion, and no close tag appears even though the screen finishes.
        assertEquals(Arrays.asList("success", "show", "click", "reward"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingWhileTheVideoPlaysEndsItWithoutReward() throws Exception {
        RewardVideoAd ad = new RewardVideoAd(app, "reward-1", null, null, null, null, listener);
        assertTrue(ad.loadBiddingAd("token-4", 150));
        awaitEvent();
        assertTrue(ad.showAd(true));
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(Arrays.asList("success", "show", "close -1"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadKeepsTheEcpmItCarries() throws Exception {
        // A position the server does not know. The load still starts, then fails through the
        // listener.
        RewardVideoAd ad = new RewardVideoAd(app, "no-such-position", null, null, null, null, listener);
        assertTrue(ad.loadBiddingAd("token-2", 80));
        awaitEvent();
        // The server's code and message are passed to onAdFailed unchanged.
        assertEquals(Arrays.asList("failed " + AdServer.CODE_UNKNOWN_POSITION + " unknown position no-such-position"), events);
        // Even on failure the ad keeps the eCPM given to the load, stays idle and keeps scene 0.
        assertEquals(80, ad.getEcpm());
        assertEquals(StateAd.STATE_IDLE, ad.getState());
        assertEquals(0, ad.getRewardScene());
        // The non-bidding load is refused and returns false.
        assertFalse("only bidding loads", ad.loadAd("token-3"));
    }

    @Test
    public void showBeforeLoadFailsThroughTheShowCallback() {
        // Showing before a load returns false and reports ERROR_NOT_LOADED through onAdFailed.
        assertFalse(new RewardVideoAd(app, "reward-1", null, null, null, null, listener).showAd(false));
        assertEquals(Arrays.asList("failed " + RewardVideoHelper.ERROR_NOT_LOADED + " ad not loaded"), events);
        // Without a listener the failure goes nowhere, and nothing breaks.
        assertFalse(new RewardVideoAd(app, "reward-1", null, null, null, null, null).showAd(false));
        // Neither refused show starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
