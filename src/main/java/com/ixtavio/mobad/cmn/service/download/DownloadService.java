/*
 * Runs APK downloads keyed by URL: each URL gets one Task in tasks, and each Task is a Runnable
 * that is run on a cached thread pool whenever download or resume starts it. The control methods
 * lock the service and then the Task, set the Task's status, post an event and, where needed,
 * start a worker; the worker reads that same status under the Task lock to decide whether to
 * finish, fail or quietly stop. Data is written to a .part file that is renamed to the APK on
 * success, and the .part length is the resume offset. Every event reaches a Task's listeners
 * through the main-thread Handler. Each Task also registers with PackageInstaller and relays its
 * package's install. init should be called first so AdManager switches to the downloader mode and
 * this folder.
 */
package com.ixtavio.mobad.cmn.service.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.cmn.action.common.AdManager;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstaller;
import com.ixtavio.mobad.model.data.AdItemData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The landing page's own downloader: fetches each app's APK over HTTP into its folder (by package
 * name), pauses, resumes from where it stopped (Range), cancels, and tells the listeners of each
 * download, on the main thread, its statuses and the app's install once it is done.
 */
public final class DownloadService {

    /**
     * Statuses kept in Task.status, returned by getStatus and passed to the listeners.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 102;
    public static final int STATUS_PAUSED = 103;
    public static final int STATUS_COMPLETED = 104;
    public static final int STATUS_FAILED = 105;
    public static final int STATUS_CANCELLED = 106;
    private static final String TAG = "DownloadService";
    /**
     * Event codes that pick which listener method tell calls; EVENT_INSTALLED goes through the
     * switch's default branch.
     */
    private static final int EVENT_STATUS = 0;
    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_PAUSED = 2;
    private static final int EVENT_RESUMED = 3;
    private static final int EVENT_CANCELLED = 4;
    private static final int EVENT_COMPLETED = 5;
    private static final int EVENT_ERROR = 6;
    private static final int EVENT_INSTALLED = 7;
    /**
     * Guarded by the class lock in getInstance, and replaced when a different application context
     * is passed in.
     */
    private static DownloadService instance;

    private final Context context;
    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A cached pool gives each started worker its own thread, so a resumed task can get a new
     * worker while the stopped one is still finishing.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keyed by URL and guarded by the service's monitor; no method here removes an entry, so a
     * later download of the same URL finds the old task, its status and its listeners.
     */
    private final Map<String, Task> tasks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownloadService(Context context) {
        this.context = context;
        dir = new File(context.getFilesDir(), "mobad_download");
    }

    public static synchronized DownloadService getInstance(Context context) {
        // Identity comparison against the application context, so callers may pass any Context of
        // the same app and still get the same instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadService(context.getApplicationContext());
        }
        return instance;
    }

    /** Makes this the pages' downloader (AdManager's download mode and file path). */
    public void init(String appId, String appKey, String sdkVersion) {
        LoganLog.d(TAG, "init appId=" + appId + ",sdkVersion=" + sdkVersion);
        AdManager.setDownloader(AdManager.MODE_DOWNLOADER, dir.getPath());
    }

    /** Where pkgName's APK is kept once downloaded. */
    public File getFile(String pkgName) {
        return new File(dir, pkgName + ".apk");
    }

    /** Downloads url as pkgName's APK, or goes on with its download; the listener follows it. */
    public synchronized void download(String url, String pkgName, String dlTrack, String clickTrack, DownloadStatusListener listener) {
        LoganLog.d(TAG, "download url=" + url + ",pkgName=" + pkgName);
        // The pkgName of the first call that creates a task is the one the task keeps for its file
        // and install events.
        Task task = tasks.get(url);
        if (task == null) {
            task = new Task(url, pkgName);
            tasks.put(url, task);
            // Registration happens once per new task, so install events for pkgName reach this
            // task for the service's life.
            PackageInstaller.getInstance(context).registerListener(pkgName, task);
        }
        // The listener joins before the status checks, so it also hears about a download that is
        // already running; the set ignores a listener added twice.
        task.listeners.add(listener);
        synchronized (task) {
            if (task.status == STATUS_DOWNLOADING) {
                return;
            }
            // Completed with the APK still on disk is only re-announced to the listeners;
            // completed with the file gone, or NONE, PAUSED, FAILED or CANCELLED, starts a worker,
            // which continues from any .part left by a pause.
            if (task.status == STATUS_COMPLETED && getFile(pkgName).isFile()) {
                tell(task, EVENT_COMPLETED, STATUS_COMPLETED, null);
                return;
            }
            task.status = STATUS_DOWNLOADING;
            tell(task, EVENT_STATUS, STATUS_DOWNLOADING, null);
        }
        // Started outside the task lock but after status is DOWNLOADING, so the worker's checks
        // see the new status.
        executor.execute(task);
    }

    public synchronized void cancel(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            synchronized (task) {
                // There is nothing to cancel in these states; DOWNLOADING, PAUSED and FAILED tasks
                // can be cancelled.
                if (task.status == STATUS_NONE || task.status == STATUS_COMPLETED || task.status == STATUS_CANCELLED) {
                    return;
                }
                // Cancelling the call makes a running worker's read throw; the worker then sees
                // CANCELLED and deletes the .part as well.
                task.stop(STATUS_CANCELLED);
                task.progress = 0;
                // Deleted here too because a paused or failed task has no worker that would delete
                // it.
                new File(getFile(task.pkgName).getPath() + ".part").delete();
                tell(task, EVENT_CANCELLED, STATUS_CANCELLED, null);
            }
        }
    }

    public synchronized void pause(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            synchronized (task) {
                if (task.status != STATUS_DOWNLOADING) {
                    return;
                }
                // The .part file stays, so a later resume sends a Range request from its length.
                task.stop(STATUS_PAUSED);
                tell(task, EVENT_PAUSED, STATUS_PAUSED, null);
            }
        }
    }

    public synchronized void resume(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            synchronized (task) {
                // A failed download can be resumed like a paused one, again from the length of its
                // .part.
                if (task.status != STATUS_PAUSED && task.status != STATUS_FAILED) {
                    return;
                }
                task.status = STATUS_DOWNLOADING;
                tell(task, EVENT_RESUMED, STATUS_DOWNLOADING, null);
            }
            // If the stopped worker still holds the task's running lock, the new one waits for it
            // before touching the file.
            executor.execute(task);
        }
    }

    /** {status, progress} of url's download. */
    public synchronized int[] getStatus(String url, String pkgName) {
        Task task = tasks.get(url);
        if (task != null) {
            synchronized (task) {
                return new int[]{task.status, task.progress};
            }
        }
        // Without a task, only the file decides: an APK kept from an earlier run reports {104,
        // 100}, anything else {0, 0}.
        return getFile(pkgName).isFile() ? new int[]{STATUS_COMPLETED, 100} : new int[]{STATUS_NONE, 0};
    }

    /**
     * Does nothing for a URL that has no task yet.
     */
    public synchronized void addListener(String url, DownloadStatusListener listener) {
        Task task = tasks.get(url);
        if (task != null) {
            task.listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadStatusListener listener) {
        for (Task task : tasks.values()) {
            task.listeners.remove(listener);
        }
    }

    /** Tells the task's listeners an event, on the main thread and in the order the events came. */
    private void tell(final Task task, final int event, final int status, final String error) {
        // Progress is read when the event is queued, not when it runs, so each event carries the
        // value of its own moment.
        final int progress = task.progress;
        main.post(new Runnable() {
            @Override
            public void run() {
                // Listeners added or removed on other threads meanwhile do not disturb this loop,
                // since the set iterates over a snapshot.
                for (DownloadStatusListener l : task.listeners) {
                    switch (event) {
                        case EVENT_STATUS:
                            l.onDownloadStatus(status, progress, task.url, task.pkgName);
                            break;
                        case EVENT_PROGRESS:
                            l.onDownloadProgress(status, progress, task.url, task.pkgName);
                            break;
                        case EVENT_PAUSED:
                            l.onDownloadPaused(status, progress, task.url, task.pkgName);
                            break;
                        case EVENT_RESUMED:
                            l.onDownloadResumed(status, progress, task.url, task.pkgName);
                            break;
                        case EVENT_CANCELLED:
                            l.onDownloadCancelled(status, progress, task.url, task.pkgName);
                            break;
                        case EVENT_COMPLETED:
                            l.onDownloadCompleted(status, progress, task.url, task.pkgName);
                            break;
                        case EVENT_ERROR:
                            l.onDownloadStatusWithError(status, progress, task.url, task.pkgName, error);
                            break;
                        default:
                            // Reached by EVENT_INSTALLED; the status argument is not passed on
                            // here.
                            l.onInstallFinished(progress, task.url, task.pkgName);
                    }
                }
            }
        });
    }

    private final class Task implements Runnable, PackageInstaller.PkgInstallListener {
        final String url;
        final String pkgName;
        /**
         * A copy-on-write set lets the main thread iterate while download and removeListener
         * change it from other threads.
         */
        final Set<DownloadStatusListener> listeners = new CopyOnWriteArraySet<>();
        /** Held while a worker writes the file, so that a resumed worker waits for a stopped one. */
        private final Object running = new Object();
        /**
         * status, progress and call are read and written under the Task's own monitor by both the
         * control methods and the worker.
         */
        int status = STATUS_NONE;
        int progress;
        private Call call;

        Task(String url, String pkgName) {
            this.url = url;
            this.pkgName = pkgName;
        }

        /**
         * Called with the Task lock held; cancelling the call turns the worker's blocking execute
         * or read into an IOException.
         */
        void stop(int newStatus) {
            status = newStatus;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            synchronized (running) {
                File file = getFile(pkgName);
                File part = new File(file.getPath() + ".part");
                String error;
                try {
                    // A completed fetch returns null; an HTTP error returns its status code as a
                    // string.
                    error = fetch(part);
                } catch (IOException e) {
                    // The exception's simple class name becomes the error code given to
                    // onDownloadStatusWithError.
                    error = e.getClass().getSimpleName();
                }
                synchronized (this) {
                    // A worker whose own call was cancelled leaves the task to the worker that follows.
                    if (status != STATUS_DOWNLOADING || error != null && call.isCanceled()) {
                        // A cancel removes the partial file; a pause keeps it for the resume.
                        if (status == STATUS_CANCELLED) {
                            part.delete();
                        }
                        return;
                    }
                    // The finished APK appears under its final name only after the rename; a
                    // failed rename is reported as the error "rename".
                    if (error == null && !part.renameTo(file)) {
                        error = "rename";
                    }
                    status = error == null ? STATUS_COMPLETED : STATUS_FAILED;
                    // A failure keeps the last progress, so the listener sees how far it got;
                    // success sets 100.
                    progress = error == null ? 100 : progress;
                    tell(this, error == null ? EVENT_COMPLETED : EVENT_ERROR, status, error);
                }
            }
        }

        /** Fetches the rest of the file into part; the error code, or null when it is all there. */
        private String fetch(File part) throws IOException {
            dir.mkdirs();
            // The .part length is the resume offset: 0 for a new download, for example 400 after
            // 400 bytes were written before a pause.
            long offset = part.length();
            Request.Builder request = new Request.Builder().url(url);
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            Call current;
            // Checking the status and storing the call under one lock means a pause or cancel
            // either comes first, and the worker returns without a request, or finds this call and
            // cancels it.
            synchronized (this) {
                if (status != STATUS_DOWNLOADING) {
                    return null;
                }
                current = call = client.newCall(request.build());
            }
            try (Response response = current.execute()) {
                if (!response.isSuccessful()) {
                    return String.valueOf(response.code());
                }
                // 206 means the server honoured the Range, so bytes are appended; any other
                // success rewrites the file from the start. Example: 400 bytes kept, 206 with
                // contentLength 600, so done starts at 400 and total is 1000.
                long done = response.code() == 206 ? offset : 0;
                long total = done + response.body().contentLength();
                try (BufferedSource in = response.body().source();
                     BufferedSink out = Okio.buffer(done > 0 ? Okio.appendingSink(part) : Okio.sink(part))) {
                    // Each read moves up to 8192 bytes into the sink's buffer; emitting complete
                    // segments writes them to the file as it goes, so the .part length keeps up
                    // with the download.
                    for (long n; (n = in.read(out.buffer(), 8192)) != -1; ) {
                        out.emitCompleteSegments();
                        done += n;
                        // Example: 500 of 1000 bytes gives 50; with contentLength -1 and nothing
                        // kept, total is -1 and the percent stays 0.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        synchronized (this) {
                            // An event is sent only when the whole percent changes and the task is
                            // still downloading, so there are at most 101 progress events and none
                            // after a pause or cancel.
                            if (status == STATUS_DOWNLOADING && percent != progress) {
                                progress = percent;
                                tell(this, EVENT_PROGRESS, STATUS_DOWNLOADING, null);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onInstalled(AdItemData adItemData, String pkgName) {
            // The package's install reaches every listener of this task as onInstallFinished, with
            // the current progress.
            tell(this, EVENT_INSTALLED, STATUS_COMPLETED, null);
        }

        @Override
        public void onInstallFailed(AdItemData adItemData, String pkgName) {
        }

        @Override
        public void onUninstalled(AdItemData adItemData, String pkgName) {
        }
    }
}
