/*
 * Runs under Robolectric so views and the Android log work. One test points PostUtils at a local
 * stub server, calls payStart and checks the posted header, event id, detail fields and the logged
 * reply. The other checks that setBackgroud installs the given drawable.
 */
package com.nearme.platform.opensdk.pay.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.nearme.platform.opensdk.pay.PayRequest;
import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stub.statistics.StatisticsServer;

@RunWith(RobolectricTestRunner.class)
public class StatistcsUpdataUtilTest {

    @Test
    public void payStartPostsItsEventToTheStatisticsServer() throws Exception {
        MockWebServer server = StatisticsServer.start();
        // The static URL is replaced before payStart so that the post reaches the stub and not a
        // real host.
        PostUtils.sCnUrl = server.url("/log").toString();
        PayRequest request = new PayRequest();
        request.mCountryCode = "CN";
        request.mPartnerOrder = "o1";
        request.mPackageName = "com.example.game";
        StatistcsUpdataUtil.payStart(request, true, "started");

        // takeRequest gives null after ten seconds, so a missing post fails on the next line
        // instead of hanging.
        RecordedRequest post = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("com.example.game", post.getHeader("pkgName"));
        // Reads a clone so that the recorded body buffer itself stays unread.
        JSONObject event = new JSONObject(post.getBody().clone().readUtf8()).getJSONObject("tags");
        assertEquals(StatistcsUpdataUtil.EVENT_ID_SDK_PAY_START, event.getString("eventid"));
        JSONObject detail = new JSONObject(event.getString("detail"));
        assertEquals("o1", detail.getString("partnerOrder"));
        // The true flag passed to payStart shows up here as result "1".
        assertEquals("1", detail.getString("result"));
        // The reply is logged only after the server answers, so this polls the PostUtils tag for
        // up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("PostUtils").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("200 stored 2015198/event_id_sdk_pay_start of com.example.game",
                ShadowLog.getLogsForTag("PostUtils").get(0).msg);
        server.shutdown();
    }

    @Test
    public void setBackgroudShowsTheDrawable() {
        View view = new View(RuntimeEnvironment.getApplication());
        ColorDrawable drawable = new ColorDrawable(0xff00ff00);
        ViewHelper.setBackgroud(view, drawable);
        assertSame(drawable, view.getBackground());
    }
}
