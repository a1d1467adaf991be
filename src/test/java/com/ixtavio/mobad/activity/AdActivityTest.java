/*
 * Drives AdActivity under Robolectric with an ad built by ad() and a listener that logs its
 * callbacks into events. Tests open the activity through AdActivity.open and reach the page
 * through the JavaScript bridge that the WebView registers as "mixad". What the activity tells the
 * page is read from the URL the WebView last loaded, which awaitPage polls. A local DownloadServer
 * serves APK at a rate the tests set, so pause, resume and cancel land mid-transfer. The network
 * type decides whether a download asks for confirmation first.
 */
package com.ixtavio.mobad.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.heytap.instant.upgrade.DownloadServer;
import com.ixtavio.cmn.file.MaterialFileResolver;
import com.ixtavio.mobad.activity.web.js.BaseVideoContainer;
import com.ixtavio.mobad.activity.web.listener.VideoPlayListener;
import com.ixtavio.mobad.cmn.action.common.AdManager;
import com.ixtavio.mobad.cmn.action.common.LandingPageCache;
import com.ixtavio.mobad.cmn.service.download.DownloadService;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstaller;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.InstantIds;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.provider.MobAdGlobalProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    private static final String PAGE = "http://127.0.0.1/landing";
    private static final String PKG = "com.example.game";
    /**
     * 40,000 zero bytes with the last byte set to 7, so a download that drops or misplaces the
     * tail no longer equals APK. At 1000 bytes per 10 ms the transfer takes about 400 ms.
     */
    private static final byte[] APK = new byte[40000];

    static {
        APK[APK.length - 1] = 7;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ActivityController<AdActivity> controller;
    private DownloadServer server;

    /**
     * Each callback appends a short tag, with the argument included for event codes and action
     * states, so tests can compare the whole ordered list.
     */
    private final VideoPlayListener pageListener = new VideoPlayListener() {
        public void onPageFinished() {
            events.add("pageFinished");
        }

        public void onTimeUpdate(long currentPosition) {
            events.add("timeUpdate");
        }

        public void onVideoLoad() {
            events.add("videoLoad");
        }

        public void onVideoPlayStart() {
            events.add("playStart");
        }

        public void onVideoPlayComplete() {
            events.add("playComplete");
        }

        public void onVideoDurationChanged(long currentPosition) {
            events.add("durationChanged");
        }

        public void onCallbackEvent(int eventCode, String eventData) {
            events.add("event " + eventCode);
        }

        public void onWebViewShow() {
            events.add("show");
        }

        public void onWebViewClose() {
            events.add("close");
        }

        public void onActionStateChanged(int state) {
            events.add("state " + state);
        }
    };

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    /** A download ad for PKG in the page's own downloader, with a video material and an instant app. */
    private static AdItemData ad() {
        return new AdItemData(new Ad.Builder().id("a1").typeCode("5").styleCode("3").countdown(0L).showSkipBn(true)
                .reqInterval(0).actionType(2).meterialId("m1").forceJsInit(false).gbClickToas(false).pkg(PKG).downloadStyle(2)
                .instantId(new InstantIds.Builder().origin("instant-id").secret("instant-key").build())
                .mats(Collections.singletonList(new Mat.Builder().url("http://127.0.0.1/material/v.mp4").build())).build());
    }

    private AdActivity open(int actionType, String url) {
        // AdActivity.open starts an intent, which Robolectric records instead of launching.
        // buildActivity(...).setup() then runs that intent's activity through create, start and
        // resume.
        AdActivity.open(app, actionType, url, ad(), "pos-1", "sign", pageListener);
        controller = Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    private WebView webView() {
        // The WebView is taken as the last child of the content view's first child, so a view
        // added after it in the layout breaks every lookup built on this.
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) root.getChildAt(root.getChildCount() - 1);
    }

    private String lastUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    private BaseVideoContainer bridge() {
        return (BaseVideoContainer) shadowOf(webView()).getJavascriptInterface("mixad");
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks a connected network of the given ConnectivityManager type as the active one, which
        // decides whether downloads need the Wi-Fi confirm.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until what the page was last told holds a match of pattern. */
    private void awaitPage(String pattern) throws InterruptedException {
        Pattern told = Pattern.compile(pattern);
        // Runs up to 1000 rounds of 10 ms, about 10 s, idling the main looper each round so
        // updates posted to it reach the WebView. The final assertion shows the last URL when
        // nothing matched.
        for (int i = 0; i < 1000 && !told.matcher(lastUrl()).find(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lastUrl(), told.matcher(lastUrl()).find());
    }

    /** Serves APK at 1000 bytes per 10 ms over Wi-Fi and opens the page; the APK's URL. */
    private String serveSlowlyAndOpen() throws Exception {
        // On Wi-Fi the downloads in these tests start without a confirm dialog.
        network(ConnectivityManager.TYPE_WIFI);
        server = new DownloadServer();
        String url = server.serve("/game.apk", APK);
        server.bytesPer10Ms = 1000;
        open(AdActivity.ACTION_TYPE_WEB, PAGE);
        return url;
    }

    @Test
    public void opensThePageWithItsBridgeAndReloadsOnNewIntent() {
        AdActivity activity = open(AdActivity.ACTION_TYPE_WEB, PAGE);
        assertEquals(PAGE, lastUrl());
        WebView first = webView();
        bridge().onWebViewShow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("show"), events);

        // A new intent replaces the WebView: the old one is destroyed and the new one loads the
        // intent's loadUrl.
        controller.newIntent(new Intent(app, AdActivity.class).putExtra("actionType", 1).putExtra("loadUrl", PAGE + "/2"));
        assertTrue(shadowOf(first).wasDestroyCalled());
        assertEquals(PAGE + "/2", lastUrl());
        // With the page at its start, back is consumed and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue("back at the page's start closes it", activity.isFinishing());
        WebView second = webView();
        controller.destroy();
        assertTrue(shadowOf(second).wasDestroyCalled());
    }

    @Test
    @Config(qualifiers = "land")
    public void embeddedVideoLoadsOnFocusAndItsEventsReachThePagesListener() throws Exception {
        // Puts a one-byte file where MaterialFileResolver maps the ad's video URL, so the video
        // has a local file to load.
        File material = MaterialFileResolver.getFile(app, "http://127.0.0.1/material/v.mp4");
        material.getParentFile().mkdirs();
        Files.write(material.toPath(), new byte[]{1});
        AdActivity activity = open(AdActivity.ACTION_TYPE_WEB_VIDEO, PAGE);
        ViewGroup root = (ViewGroup) webView().getParent();
        ViewGroup container = (ViewGroup) root.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        ShadowVideoView video = shadowOf((VideoView) container.getChildAt(0));
        // The video path is set once the window gains focus.
        controller.windowFocusChanged(true);
        assertEquals(material.getAbsolutePath(), video.getVideoPath());

        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // A dialog or the notification shade takes the focus: the video pauses, and plays when it is back.
        controller.windowFocusChanged(false);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.windowFocusChanged(true);
        // After focus returns, the video needs another prepared callback before it is back in
        // START.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        bridge().onWebViewClose();
        shadowOf(Looper.getMainLooper()).idle();
        // In the expected order, the pause reports a time update between the two starts, and
        // closing reports close followed by action state 3.
        assertEquals(Arrays.asList("playStart", "timeUpdate", "playStart", "playComplete", "close", "state 3"), events);
        assertTrue(activity.isFinishing());
        // Finishing removes the page's entry from LandingPageCache under the landingPageId extra.
        assertNull(LandingPageCache.get(activity.getIntent().getStringExtra("landingPageId")));
    }

    @Test
    public void withoutWifiADownloadWaitsForTheUsersConfirm() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        server = new DownloadServer();
        String url = server.serve("/game.apk", new byte[1000]);
        open(AdActivity.ACTION_TYPE_WEB, PAGE);
        bridge().actionDownload(url, PKG, null, null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Declining leaves the status at 0 with no progress, and the confirm is still required.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("{\"dlStatus\":0,\"dlProcess\":0}", bridge().getDownloaderStatus(url, PKG));
        assertTrue(AdManager.needWifiConfirm());

        bridge().actionDownload(url, PKG, null, null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting lets the download run to status 104, and the confirm is not asked again.
        awaitPage("\"dlStatus\":104");
        assertFalse("asked once", AdManager.needWifiConfirm());
    }

    @Test
    public void eachDownloadStatusReachesThePage() throws Exception {
        String url = serveSlowlyAndOpen();
        assertEquals("the ad's downloads run in the page", AdManager.MODE_DOWNLOADER, bridge().getDownloadMode());

        // Action 1 starts the download and the page sees status 102. The pattern "dlProcess":1
        // also matches progress 10 to 19 and 100, which is enough to show that bytes are flowing.
        bridge().actionDownload(url, PKG, null, null, 1);
        awaitPage("\"dlStatus\":102");
        awaitPage("\"dlProcess\":1");
        // Action 4 pauses the download; the page sees status 103, and getDownloaderStatus reports
        // the same.
        bridge().actionDownload(url, PKG, null, null, 4);
        awaitPage("\"dlStatus\":103");
        assertTrue(bridge().getDownloaderStatus(url, PKG).startsWith("{\"dlStatus\":103"));
        server.bytesPer10Ms = 0;
        // Action 5 resumes the download, and the finished file must equal APK byte for byte, last
        // byte included.
        bridge().actionDownload(url, PKG, null, null, 5);
        awaitPage("\"dlStatus\":104,\"dlProcess\":100");
        File file = DownloadService.getInstance(app).getFile(PKG);
        assertEquals(bridge().getDownloadFilePath(), file.getParent());
        assertArrayEquals("resumed where it stopped", APK, Files.readAllBytes(file.toPath()));

        // With the file present, tryInstallDeeplink starts an install intent for the APK MIME
        // type, at the provider URI plus the package name.
        assertTrue(bridge().tryInstallDeeplink(PKG));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(MobAdGlobalProvider.getUri(app) + "/" + PKG, install.getDataString());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        awaitPage("\"dlStatus\":200");

        // A path the server does not serve gives status 105, with the HTTP code as dlErrorCode.
        bridge().actionDownload(server.server.url("/missing.apk").toString(), "com.example.other", null, null, 1);
        awaitPage("\"dlStatus\":105,\"dlErrorCode\":\"404\"");
        // At 100 bytes per 10 ms, the 40,000 bytes take about 4 s, which leaves time to cancel
        // midway.
        server.bytesPer10Ms = 100;
        String slow = server.serve("/slow.apk", APK);
        bridge().actionDownload(slow, "com.example.slow", null, null, 3);
        awaitPage("\"dlProcess\":1");
        // Action 2 cancels the download: the page sees status 106, and the partial ".part" file is
        // deleted.
        bridge().actionDownload(slow, "com.example.slow", null, null, 2);
        awaitPage("\"dlStatus\":106");
        assertFalse(new File(DownloadService.getInstance(app).getFile("com.example.slow") + ".part").exists());
    }

    @Test
    public void aPauseAtOnceFollowedByAResumeEndsCompleted() throws Exception {
        String url = serveSlowlyAndOpen();
        bridge().actionDownload(url, PKG, null, null, 1);
        awaitPage("\"dlProcess\":1");
        bridge().actionDownload(url, PKG, null, null, 4);
        // The resume follows the pause without waiting for status 103.
        bridge().actionDownload(url, PKG, null, null, 5);
        // Waiting for any of 104, 105 or 106 means a race that ends in error or cancel fails at
        // the next line with the URL shown, instead of timing out here.
        awaitPage("\"dlStatus\":10[456]");
        assertTrue(lastUrl(), lastUrl().contains("\"dlStatus\":104,\"dlProcess\":100"));
        assertArrayEquals(APK, Files.readAllBytes(DownloadService.getInstance(app).getFile(PKG).toPath()));
    }

    @Test
    public void instantAppFallsBackToTheWebUrlAndPageDownloadsAwaitTheAppsInstall() {
        // With checkActivities(true), starting an intent that nothing resolves fails, so no
        // activity handles the hap link and the page loads the web URL instead.
        shadowOf(app).checkActivities(true);
        open(AdActivity.ACTION_TYPE_WEB, PAGE);
        bridge().launchInstant("hap://app/game", PAGE + "/web");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no instant-app platform", PAGE + "/web", lastUrl());
        assertFalse("nothing downloaded", bridge().tryInstallDeeplink(PKG));

        shadowOf(app).checkActivities(false);
        final List<AdItemData> installed = new ArrayList<>();
        PackageInstaller.getInstance(app).registerListener(PKG, new PackageInstaller.PkgInstallListener() {
            public void onInstalled(AdItemData adItemData, String pkgName) {
                installed.add(adItemData);
            }

            public void onInstallFailed(AdItemData adItemData, String pkgName) {
            }

            public void onUninstalled(AdItemData adItemData, String pkgName) {
            }
        });
        // openUrl hands the link to another activity, which is recorded as the next started
        // intent.
        bridge().openUrl("http://127.0.0.1/game.apk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/game.apk", shadowOf(app).getNextStartedActivity().getDataString());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        // The installed package is matched to the ad opened in the page, whose instant-app id was
        // set by ad().
        assertEquals("the install is the ad's", "instant-id", installed.get(0).getInstantAppId());
        bridge().launchMarketDeeplink("market://details?id=" + PKG, PKG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + PKG, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
