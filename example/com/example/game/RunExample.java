/*
 * Runs HostGameActivity under Robolectric with the services it calls served locally, then acts as
 * the player and prints what each service saw. The static URLs and the SDKs' server settings are
 * set before the activity is built, because onCreate reads them at once. The test then alternates
 * idling the main looper with runStarted, which clicks through game-service screens and picks out
 * the reward video's intent. It stops once the video has started and the upgrade task has
 * finished, or after 1000 rounds. Last it plays the video, leaves the game and collects the
 * statistics posts, logs and started activities.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.heytap.httpdns.HttpDnsServerStandIn;
import com.heytap.httpdns.serverHost.ServerConstants;
import com.heytap.instant.upgrade.DownloadServer;
import com.heytap.ipswitcher.config.HostService;
import com.heytap.nearx.cloudconfig.CloudConfigServer;
import com.heytap.nearx.http.detector.NetworkDetector;
import com.ixtavio.mobad.AdServer;
import com.ixtavio.mobad.activity.AdActivity;
import com.ixtavio.mobad.activity.VideoActivity;
import com.ixtavio.mobad.cmn.core.AdLoader;
import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;
import stub.gameservice.GameServiceHost;
import stub.statistics.StatisticsServer;

/**
 * Runs the host game under Robolectric: starts the stand-ins on this device and on 127.0.0.1, points
 * the SDK's settings at them, opens the game, signs in on the login screens, lets the answers come,
 * plays the reward video the game shows to its end, waits for the upgrade download, then goes
 * back to leave the game through the exit guide screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        GameServiceHost gameService = GameServiceHost.start(device);
        MockWebServer statistics = StatisticsServer.start();
        // Both statistics URLs point at the same local server, so posts reach it whichever one
        // PostUtils uses.
        PostUtils.sCnUrl = statistics.url("/statistics").toString();
        PostUtils.sOverseaUrl = PostUtils.sCnUrl;

        DownloadServer files = new DownloadServer();
        files.serve("/hello.txt", "hello from 127.0.0.1".getBytes(StandardCharsets.UTF_8));
        // 64 KiB of zeros give the speed monitor a download to measure.
        files.serve("/speed.bin", new byte[64 * 1024]);
        byte[] apk = new byte[20_000];
        files.serve("/game-2.apk", apk);
        HostGameActivity.filesUrl = "http://127.0.0.1:" + files.server.getPort();
        // The MD5 is taken over the same 20000 bytes served at /game-2.apk, so a complete download
        // matches the hash the game stores.
        HostGameActivity.upgradeMd5 = ByteString.of(apk).md5().hex();
        CloudConfigServer configs = new CloudConfigServer().start();
        // Each put stores a config body for PRODUCT_ID under a config code; these are what
        // syncConfigs in HostNetwork fetches.
        configs.put(HostNetwork.PRODUCT_ID, HostService.HOST_CONFIG_CODE, 1, 1, "[{\"1\":\"" + HostNetwork.HOST + "\",\"2\":\"ip_first\",\"3\":0}]");
        configs.put(HostNetwork.PRODUCT_ID, NetworkDetector.DETECTOR_CONFIG_CODE, 1, 1, "[{\"1\":50,\"2\":2000,\"3\":5}]");
        HostGameActivity.configUrl = configs.getUpdateUrl();
        HttpDnsServerStandIn dns = new HttpDnsServerStandIn();
        // HTTP DNS is pointed at the address dns.start() returns, and its server hosts and white
        // list are filled before the game runs.
        ServerConstants.setReleaseUrl(dns.start());
        dns.getServerHosts().add("127.0.0.1,600,0");
        dns.getWhiteList().add(HostNetwork.HOST);
        AdServer ads = new AdServer();
        ads.addPosition("reward-1", 1, 3, null);
        AdLoader.getInstance().setServerUrl(ads.url());

        // setup() runs onCreate, which makes all the game's calls on this thread, HostNetwork's
        // blocking waits included.
        ActivityController<HostGameActivity> game = Robolectric.buildActivity(HostGameActivity.class).setup();
        List<Intent> others = new ArrayList<Intent>();
        // Screens started during onCreate are handled first; the reward video may start only
        // later, once the ad has loaded.
        Intent video = runStarted(device, others);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each round sleeps 10 ms and idles the main looper so posted callbacks run, and keeps the
        // first video intent found.
        for (int i = 0; i < 1000 && (game.get().upgrade.getStatus() != AsyncTask.Status.FINISHED || video == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            video = video != null ? video : runStarted(device, others);
        }
        // The player watches the reward video to its end, after which its screen closes itself.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        // The video screen's content holds a widget group whose first child is clicked here and
        // treated as the VideoView at the end.
        ViewGroup widget = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // A click on the video opens the ad's landing page.
        widget.getChildAt(0).performClick();
        AdActivity page = Robolectric.buildActivity(AdActivity.class, shadowOf(device).getNextStartedActivity()).setup().get();
        ViewGroup pageRoot = (ViewGroup) page.findViewById(android.R.id.content);
        // The landing page's WebView is taken as the last child of the page's first content child.
        WebView web = (WebView) ((ViewGroup) pageRoot.getChildAt(0)).getChildAt(((ViewGroup) pageRoot.getChildAt(0)).getChildCount() - 1);
        HostGameActivity.print("AdActivity loads", shadowOf(web).getLastLoadedUrl());
        // Going back from the landing page returns to the video before its completion is
        // triggered.
        page.onBackPressed();
        // The completion listener is called directly, as if playback reached its end; isFinishing
        // then shows whether the screen closed itself.
        shadowOf((VideoView) widget.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        HostGameActivity.print("VideoActivity closes itself after the end", player.isFinishing());
        // Back on the game calls the SDK's exit; runStarted clicks through the screen that starts,
        // and idle lets exitGame run.
        game.get().onBackPressed();
        runStarted(device, others);
        shadowOf(Looper.getMainLooper()).idle();

        // Waits for two statistics posts, up to 10 s each; takeRequest gives null on a timeout and
        // the loop still goes on.
        for (int posts = 0; posts < 2; posts++) {
            statistics.takeRequest(10, TimeUnit.SECONDS);
        }
        // Then up to 100 waits of 50 ms for PostUtils to log two lines, since its logging may
        // trail the posts.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("PostUtils").size() < 2; i++) {
            Thread.sleep(50);
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("PostUtils")) {
            HostGameActivity.print("StatistcsUpdataUtil (PostUtils)", log.msg);
        }
        HostGameActivity.print("game service got request codes", gameService.requests);
        HostGameActivity.print("started activities", others);
        statistics.shutdown();
        files.close();
        configs.shutdown();
        dns.getServer().shutdown();
        ads.close();
    }

    /**
     * Takes the activities started so far, in order: the player clicks the button of each game-service
     * screen; gives back the reward video's intent, if one came, and keeps the others.
     */
    private static Intent runStarted(Application device, List<Intent> others) {
        LinkedList<Intent> started = new LinkedList<Intent>();
        // getNextStartedActivity hands back the most recent intent first, so addFirst restores
        // start order; e.g. A, B, C are taken as C, B, A and listed A, B, C.
        for (Intent next; (next = shadowOf(device).getNextStartedActivity()) != null; ) {
            started.addFirst(next);
        }
        Intent video = null;
        for (Intent next : started) {
            // A game-service screen is built and its button1 clicked, as the player answering it.
            if (GameServiceHost.Screen.ACTION.equals(next.getAction())) {
                Robolectric.buildActivity(GameServiceHost.Screen.class, next).setup().get()
                        .findViewById(android.R.id.button1).performClick();
            } else if (new ComponentName(device, VideoActivity.class).equals(next.getComponent())) {
                // Matches only VideoActivity in this application; if several came, the last one in
                // start order is returned.
                video = next;
            } else {
                // others collects every remaining intent across calls, and is printed at the end
                // of the run.
                others.add(next);
            }
        }
        return video;
    }
}
