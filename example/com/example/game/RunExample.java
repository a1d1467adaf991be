package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import stub.gameservice.GameServiceHost;
import stub.statistics.StatisticsServer;

/**
 * Runs the host game under Robolectric: starts the stand-ins on this device and on 127.0.0.1, points
 * the SDK's settings at them, opens the game, lets the answers come, then goes back to leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        GameServiceHost gameService = GameServiceHost.start(device);
        MockWebServer statistics = StatisticsServer.start();
        PostUtils.sCnUrl = statistics.url("/statistics").toString();
        PostUtils.sOverseaUrl = PostUtils.sCnUrl;

        ActivityController<HostGameActivity> game = Robolectric.buildActivity(HostGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        game.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        for (int posts = 0; posts < 2; posts++) {
            statistics.takeRequest(10, TimeUnit.SECONDS);
        }
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("PostUtils").size() < 2; i++) {
            Thread.sleep(50);
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("PostUtils")) {
            HostGameActivity.print("StatistcsUpdataUtil (PostUtils)", log.msg);
        }
        HostGameActivity.print("game service got request codes", gameService.requests);
        HostGameActivity.print("started activities", shadowOf(device).getNextStartedActivity());
        statistics.shutdown();
    }
}
