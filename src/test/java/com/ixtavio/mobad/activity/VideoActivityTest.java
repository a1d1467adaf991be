/*
 * Drives VideoActivity under Robolectric along the path a reward video takes on a device. play()
 * registers a RewardVideoWidgetListener under a key, lets VideoPlayer start the activity, and
 * rebuilds the started intent from a parcel before launching it. Each test then fires the
 * VideoView's shadow callbacks or clicks the player's child views. It compares the ordered list of
 * tags the listener recorded. The events, controller and player fields hold per-test state, which
 * JUnit resets by creating a new instance for each test method.
 */
package com.ixtavio.mobad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.cmn.widget.RewardVideoWidgetListener;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.video.player.VideoAdWidget;
import com.ixtavio.mobad.video.player.VideoPlayer;
import com.ixtavio.mobad.video.player.registry.VideoPlayerRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Loopback path played in mode 0, where the VideoView is expected to receive it unchanged. No
     * real playback happens; the tests invoke the prepared and completion listeners themselves.
     */
    private static final String URL = "http://127.0.0.1/material/v.mp4";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assertions compare the whole list, so both the count and the order of callbacks matter.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<VideoActivity> controller;
    private ViewGroup player;

    /**
     * Each callback appends one short tag. Click adds its AdClickArea, close adds the position it
     * reported, and the volume switch adds its new state, so those arguments are checked too.
     */
    private final RewardVideoWidgetListener listener = new RewardVideoWidgetListener() {
        @Override
        public void onRenderSuccess(AdItemData adItemData) {
            events.add("render");
        }

        @Override
        public void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea) {
            events.add("click " + adClickArea);
        }

        @Override
        public void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            // The tests expect 0 when closed after completion and -1 when closed before the end.
            events.add("close " + currentPosition);
        }

        @Override
        public void onVolumeSwitchClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn) {
            events.add("sound " + switchOn);
        }

        @Override
        public void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            events.add("start");
        }

        @Override
        public void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            events.add("complete");
        }

        @Override
        public void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            events.add("progress");
        }

        @Override
        public void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            events.add("pause");
        }

        @Override
        public void onVideoPlayError(int code) {
            events.add("error " + code);
        }
    };

    /** Plays an ad whose click does actionType, as the reward video helper starts it, in mode 0 (streamed). */
    private VideoActivity play(int actionType, String pkg) {
        // Countdown 0 with the skip button shown. Only actionType and pkg vary between tests.
        Ad ad = new Ad.Builder().id("a1").typeCode("5").styleCode("1").countdown(0L).showSkipBn(true).reqInterval(0)
                .actionType(actionType).meterialId("m1").forceJsInit(false).gbClickToas(false).pkg(pkg).build();
        // The key must be registered before startPlay receives it, because the activity finds its
        // listener by that key. The first test checks that destroying the activity removes it.
        VideoPlayerRegistry.registerListener("play-1", listener);
        new VideoPlayer().startPlay(app, new AdItemData(ad), new MaterialFileData(URL, null), 0, false, "play-1");
        // Across processes the extras are parcelled.
        Parcel parcel = Parcel.obtain();
        // getNextStartedActivity also removes the intent from the shadow's queue. Writing and
        // re-reading it makes AdItemData and MaterialFileData go through their Parcelable code.
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        // setup() runs create, start and resume, so the player views exist before the test touches
        // them.
        controller = Robolectric.buildActivity(VideoActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup();
        // The player layout is the first child of the content frame. Its children are addressed by
        // index: 0 video, 1 volume switch, 2 close, 3 a status text.
        player = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        return controller.get();
    }

    private ShadowVideoView video() {
        return shadowOf((android.widget.VideoView) player.getChildAt(0));
    }

    @Test
    public void playerEventsReachTheRegisteredListener() {
        // Action type 1 with no package, an ad without an app to watch.
        VideoActivity activity = play(1, null);
        assertEquals(URL, video().getVideoPath());
        // Preparing with a fresh MediaPlayer yields the "start" tag after "render".
        video().getOnPreparedListener().onPrepared(new MediaPlayer());
        // Advancing the clock one second lets one scheduled progress report run. The expected list
        // holds exactly one "progress".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The only step between progress and completion, and the expected list has "pause" at that
        // point.
        activity.onConfigurationChanged(new Configuration());
        video().getOnCompletionListener().onCompletion(null);
        assertFalse("stays after the end without a landing page", activity.isFinishing());
        // Child 2 closes. After completion it reports position 0 and finishes the activity.
        player.getChildAt(2).performClick();
        assertEquals(Arrays.asList("render", "start", "progress", "pause", "complete", "close 0"), events);
        assertTrue(activity.isFinishing());
        // Destroying the activity is what clears the registry entry checked next.
        controller.destroy();
        assertNull(VideoPlayerRegistry.getListener("play-1"));
    }

    @Test
    public void aWidgetShownAgainKeepsItsOneView() {
        VideoActivity activity = play(1, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A second widget shown twice in the same activity.
        VideoAdWidget widget = new VideoAdWidget(activity, null);
        AdItemData ad = activity.getIntent().getParcelableExtra(VideoActivity.EXTRA_KEY_AD_ITEM_DATA);
        MaterialFileData material = new MaterialFileData(URL, null);
        widget.show(ad, material, 0, "");
        widget.show(ad, material, 0, "");
        // Two children: the activity's own player and this widget's single view. A second show
        // must not add a duplicate.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void volumeKeysAndSwitchMuteAndUnmute() {
        VideoActivity activity = play(1, null);
        // Kept so its shadow's volume can be read after each step.
        MediaPlayer mediaPlayer = new MediaPlayer();
        video().getOnPreparedListener().onPrepared(mediaPlayer);
        // Volume down sets volume to 0 and volume up sets it back to 1. Key presses add no tag;
        // only the switch click below reports "sound false".
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        player.getChildAt(1).performClick();
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        // Back is consumed (true) but does not finish the activity while the video plays.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("render", "start", "sound false"), events);
    }

    @Test
    public void clickOnADownloadAdWatchesItsPackage() {
        // Action type 2 with a package, so a click starts watching for that package's install.
        VideoActivity activity = play(2, "com.example.game");
        // A click on the video itself is reported with area VIDEO.
        player.getChildAt(0).performClick();
        // The system would send this when the package is installed. idle() delivers it to the
        // receiver, which updates the status text in child 3.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Installed", ((TextView) player.getChildAt(3)).getText().toString());
        // Closing before the end refuses the video.
        player.getChildAt(2).performClick();
        // Closed before any completion, so the position is -1.
        assertEquals(Arrays.asList("render", "click VIDEO", "close -1"), events);
        assertTrue(activity.isFinishing());
    }
}
