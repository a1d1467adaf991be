/*
 * Robolectric tests for UpgradeDownloadTask against a local DownloadServer. Each test stores
 * download URLs and MD5 digests through PrefUtil, runs a task with start and waits with finish.
 * finish also drains the main looper, so that the Events listener has received its callbacks
 * before the assertions. The tests cover a full download and the saved state that short-circuits
 * the next run, a patch applied to the installed package, an MD5 mismatch, a throttled download
 * stopped and resumed by range, a server that ignores the range, and a finished state whose file
 * was cut short.
 */
package com.heytap.instant.upgrade.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.heytap.instant.upgrade.DownloadServer;
import com.heytap.instant.upgrade.IUpgradeDownloadListener;
import com.heytap.instant.upgrade.exception.CheckMd5Exception;
import com.heytap.instant.upgrade.exception.UpgradeException;
import com.heytap.instant.upgrade.util.PrefUtil;
import com.heytap.instant.upgrade.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.sigpipe.jbsdiff.Diff;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DownloadServer server;

    /** Keeps each callback as one line: "start", "progress", "pause", "success <file>", "fail <exception>". */
    private static class Events implements IUpgradeDownloadListener {
        final List<String> seen = new ArrayList<>();
        /**
         * downSize is volatile because stopPartWay polls it in a loop while the download runs.
         */
        volatile long downSize;
        UpgradeException failure;

        public void onStartDownload() { seen.add("start"); }
        public void onUpdateDownloadProgress(int progress, long size) { seen.add("progress"); downSize = size; }
        public void onPauseDownload() { seen.add("pause"); }
        public void onDownloadSuccess(File apk) { seen.add("success " + apk); }
        public void onDownloadFail(UpgradeException e) { seen.add("fail"); failure = e; }

        /**
         * Returns the latest callback; it throws if no callback arrived.
         */
        String last() { return seen.get(seen.size() - 1); }
    }

    @Before
    public void setUp() throws Exception {
        server = new DownloadServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static byte[] bytes(int size, long seed) {
        byte[] data = new byte[size];
        // A seeded Random gives the same bytes for the same seed on every run.
        new Random(seed).nextBytes(data);
        return data;
    }

    private static String md5(byte[] data) throws Exception {
        // Util.getMD5 reads a file, so the data is first written to a temporary one.
        File f = File.createTempFile("md5", null);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(data); }
        return Util.getMD5(f);
    }

    private static byte[] read(String path) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] data = new byte[(int) f.length()];
            f.readFully(data);
            return data;
        }
    }

    private UpgradeDownloadTask start(Events events) {
        UpgradeDownloadTask task = new UpgradeDownloadTask(context);
        task.setUpgradeDownloadListener(events);
        task.execute();
        return task;
    }

    private UpgradeException finish(UpgradeDownloadTask task) throws Exception {
        // get returns null on success or the task's UpgradeException, and throws TimeoutException
        // after 20 seconds.
        UpgradeException result = task.get(20, TimeUnit.SECONDS);
        // Runs the callbacks still queued on the main looper so that Events sees them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void downloadsTheFullPackageAndChecksItsMd5() throws Exception {
        byte[] apk = bytes(300_000, 1);
        PrefUtil.setNewDownloadUrl(context, server.serve("/app.apk", apk));
        PrefUtil.setFileMD5(context, md5(apk));

        Events events = new Events();
        assertEquals(null, finish(start(events)));

        assertTrue(events.seen.contains("start"));
        assertTrue(events.seen.contains("progress"));
        assertEquals("success " + Util.getDownloadPath(context), events.last());
        assertArrayEquals(apk, read(Util.getDownloadPath(context)));
        // Even a fresh download sends a Range header, "bytes=0-".
        assertEquals("bytes=0-", server.server.takeRequest().getHeader("Range"));
        // Success leaves status "2" and progress "100" in PrefUtil.
        assertEquals("2", PrefUtil.getDownloadStatus(context));
        assertEquals("100", PrefUtil.getDownloadProgress(context));

        // The saved state finishes a later task at once, with no request.
        Events again = new Events();
        // With that state saved, a second task reports success without any new request, so the
        // count stays 1.
        assertEquals(null, finish(start(again)));
        assertEquals("success " + Util.getDownloadPath(context), again.last());
        assertEquals(1, server.server.getRequestCount());
    }

    @Test
    public void downloadsAPatchAndRebuildsTheApkFromIt() throws Exception {
        byte[] installed = read(context.getPackageCodePath());
        byte[] apk = installed.clone();
        // The target is the installed package with its third quarter replaced; for a length of
        // 1000 that is bytes 500 to 749.
        System.arraycopy(bytes(apk.length / 4, 2), 0, apk, apk.length / 2, apk.length / 4);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // The patch turns the installed package's bytes into apk. The patch's own digest and the
        // rebuilt apk's digest are stored separately.
        Diff.diff(installed, apk, patch);
        PrefUtil.setPatchFileUrl(context, server.serve("/app.patch", patch.toByteArray()));
        PrefUtil.setPatchFileMD5(context, md5(patch.toByteArray()));
        PrefUtil.setFileMD5(context, md5(apk));

        Events events = new Events();
        assertEquals(null, finish(start(events)));

        // A patched update succeeds with the path from getNewApkFilePath rather than the download
        // path.
        assertEquals("success " + Util.getNewApkFilePath(context), events.last());
        assertArrayEquals(apk, read(Util.getNewApkFilePath(context)));
        assertEquals("2", PrefUtil.getDownloadStatus(context));
    }

    @Test
    public void aWrongMd5FailsAndDropsTheFileAndState() throws Exception {
        PrefUtil.setNewDownloadUrl(context, server.serve("/app.apk", bytes(50_000, 3)));
        // The digest of a single zero byte differs from that of the served data, so the check
        // fails.
        PrefUtil.setFileMD5(context, md5(new byte[1]));

        Events events = new Events();
        UpgradeException result = finish(start(events));

        assertTrue(result instanceof CheckMd5Exception);
        assertEquals("fail", events.last());
        assertEquals(result, events.failure);
        // The failed file is deleted and the status goes back to "0".
        assertFalse(new File(Util.getDownloadPath(context)).exists());
        assertEquals("0", PrefUtil.getDownloadStatus(context));
    }

    /** Starts a throttled download of apk, stops it part way and returns the saved size. */
    private long stopPartWay(byte[] apk) throws Exception {
        PrefUtil.setNewDownloadUrl(context, server.serve("/app.apk", apk));
        PrefUtil.setFileMD5(context, md5(apk));
        // Throttled to 4 KiB per 10 ms, 400,000 bytes take about one second, leaving time to stop
        // part way.
        server.bytesPer10Ms = 4 * 1024;

        Events events = new Events();
        UpgradeDownloadTask task = start(events);
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls until at least 40,000 bytes are reported or 10 seconds pass, draining the main
        // looper so that progress callbacks arrive.
        while (events.downSize < 40_000 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(task.isDownloading());
        // After stopDownload the task reports stopped and not downloading, its result is null, and
        // the last callback is "pause". Status "1" and a size strictly between 0 and the full
        // length are saved.
        task.stopDownload();
        assertTrue(task.isStoped());
        assertFalse(task.isDownloading());
        assertEquals(null, finish(task));
        assertEquals("pause", events.last());
        assertEquals("1", PrefUtil.getDownloadStatus(context));
        long saved = Long.parseLong(PrefUtil.getDownloadSize(context));
        assertTrue(saved > 0 && saved < apk.length);
        // Clears the throttle so that the following download runs at full speed.
        server.bytesPer10Ms = 0;
        return saved;
    }

    @Test
    public void aStoppedDownloadIsResumedFetchingOnlyTheRest() throws Exception {
        byte[] apk = bytes(400_000, 4);
        long saved = stopPartWay(apk);

        // Resets the counter so that only bytes sent for the resume are counted.
        server.bytesSent.set(0);
        Events resumed = new Events();
        assertEquals(null, finish(start(resumed)));

        assertEquals("success " + Util.getDownloadPath(context), resumed.last());
        // Discards the request from the stopped download, so the next one taken is the resume.
        server.server.takeRequest();
        // The resume starts 1024 bytes before the saved size: a saved 100,000 asks for
        // "bytes=98976-", and the server sends 400,000 - 98,976 = 301,024 bytes.
        assertEquals("bytes=" + (saved - 1024) + "-", server.server.takeRequest().getHeader("Range"));
        assertEquals(apk.length - (saved - 1024), server.bytesSent.get());
        assertArrayEquals(apk, read(Util.getDownloadPath(context)));
    }

    @Test
    public void aResumeAnsweredWithTheWholeFileWritesItFromTheStart() throws Exception {
        byte[] apk = bytes(400_000, 5);
        stopPartWay(apk);

        // Now the server sends the whole file whatever the Range says, and the result must still
        // match apk byte for byte.
        server.ignoreRange = true;
        Events resumed = new Events();
        assertEquals(null, finish(start(resumed)));

        assertEquals("success " + Util.getDownloadPath(context), resumed.last());
        assertArrayEquals(apk, read(Util.getDownloadPath(context)));
    }

    @Test
    public void aCompleteStateWhoseFileWasCutShortIsDownloadedAgain() throws Exception {
        byte[] apk = bytes(300_000, 6);
        PrefUtil.setNewDownloadUrl(context, server.serve("/app.apk", apk));
        PrefUtil.setFileMD5(context, md5(apk));
        assertEquals(null, finish(start(new Events())));
        try (RandomAccessFile f = new RandomAccessFile(Util.getDownloadPath(context), "rw")) {
            // The saved state still says complete, but the file is cut from 300,000 to 100,000
            // bytes.
            f.setLength(100_000);
        }

        Events again = new Events();
        // The task downloads again, and the file once more matches apk in full.
        assertEquals(null, finish(start(again)));

        assertEquals("success " + Util.getDownloadPath(context), again.last());
        assertArrayEquals(apk, read(Util.getDownloadPath(context)));
    }
}
