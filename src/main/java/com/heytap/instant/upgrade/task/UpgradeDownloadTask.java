/*
 * Downloads an upgrade APK, or a patch that is then applied to build the APK, on an AsyncTask
 * background thread, resuming from state kept in preferences. realDownload reads the saved status,
 * size and file size, sends a Range request from the saved offset, and streams the body into a
 * RandomAccessFile, saving progress as it goes. It then checks MD5 values and sets downloadStatus
 * to 2 only when the final APK matches. Failures are retried in a loop and, once retries run out,
 * handed back from doInBackground as an UpgradeException. onPostExecute, onProgressUpdate and the
 * Handler pass results to the listener, and stopDownload or cancellation set bStop, which ends the
 * loop and suppresses later listener callbacks.
 */
package com.heytap.instant.upgrade.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.instant.upgrade.IUpgradeDownloadListener;
import com.heytap.instant.upgrade.exception.CheckMd5Exception;
import com.heytap.instant.upgrade.exception.ConnectException;
import com.heytap.instant.upgrade.exception.ContentLengthException;
import com.heytap.instant.upgrade.exception.CreateDirFailedException;
import com.heytap.instant.upgrade.exception.DownloadFileSizeException;
import com.heytap.instant.upgrade.exception.ResponseCodeException;
import com.heytap.instant.upgrade.exception.UpgradeException;
import com.heytap.instant.upgrade.inner.DownloadListnerWrapper;
import com.heytap.instant.upgrade.inner.IDownloadLisnterInner;
import com.heytap.instant.upgrade.log.LogHelper;
import com.heytap.instant.upgrade.util.LogUtil;
import com.heytap.instant.upgrade.util.NetUtil;
import com.heytap.instant.upgrade.util.PrefUtil;
import com.heytap.instant.upgrade.util.Util;
import com.nearme.instant.patchtool.UpdatePatchTool;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class UpgradeDownloadTask extends AsyncTask<Void, Long, UpgradeException> {

    private static final String TAG = "upgrade_download";
    /**
     * Number of bytes stepped back from the saved offset before resuming, so the tail written just
     * before an interruption is fetched and overwritten again.
     */
    private static final int BACK_SIZE = 1024;

    private static final int MSG_WHAT_START_DOWNLOAD = 11001;
    private static final int MSG_WHAT_DOWNLOAD_ERROR = 11002;

    public static final int NOTIFY_UPGRADE = 10011; // 升级提示
    private Context mContext;

    /**
     * Wrapped listener set by setUpgradeDownloadListener; every callback checks it for null, so
     * the task runs without one.
     */
    private IDownloadLisnterInner m_listenerDownload = null;

    /**
     * Failure count shared by every catch branch in realDownload and never reset, so all kinds of
     * errors draw on the same budget.
     */
    private int retryTime = 0;

    /**
     * Set by stopDownload or onCancelled and read by the download loops on the background thread;
     * once true, listener callbacks other than onPauseDownload are skipped.
     */
    private boolean bStop = false;
    /**
     * Expected total bytes, taken from Content-Length on a full request or from preferences when
     * resuming; it is the divisor of every progress percentage.
     */
    private long fileSize = 0;
    /**
     * Bytes written so far, which is also the file offset where the next write starts.
     */
    private long downSize = 0;
    private boolean doingRequest = false;

    private int progress = 0;

    /**
     * Status codes as used in this class: 0 while streaming, 1 after streaming stops short or
     * fails, 2 when the final APK passed its MD5 check, 4 when a full patch file was saved; the
     * same values are written to preferences.
     */
    public int downloadStatus;


    /**
     * Restores only the percentage from preferences; Integer.parseInt throws if a non-numeric
     * value was stored.
     */
    public UpgradeDownloadTask(Context context) {
        mContext = context;
        bStop = false;

        String progressVal = PrefUtil.getDownloadProgress(mContext);
        if(!TextUtils.isEmpty(progressVal))
            progress=Integer.parseInt(progressVal);
    }

    /**
     * Records a failed or stopped download as resumable status 1, but only when it is incomplete;
     * the downSize < fileSize check also guarantees fileSize is positive before setDownLoadData
     * divides by it.
     */
    private void doDownFail() {
        if (downSize < fileSize) {
            downloadStatus = 1;

            setDownLoadData();

            doingRequest=false;
        }
    }

    /**
     * Percentage is integer-truncated, e.g. downSize 512000 of fileSize 1024000 gives 50, and
     * 1023999 of 1024000 gives 99.
     */
    private void setDownLoadData(){
        progress = (int)(downSize*100/fileSize);

        PrefUtil.setDownloadProgress(mContext,String.valueOf(progress));
        PrefUtil.setDownloadStatus(mContext,String.valueOf(downloadStatus));
    }

    @Override
    public UpgradeException doInBackground(Void... params) {
        doingRequest=true;

        try {
            realDownload();

            return null;
        } catch (UpgradeException e) {
            return e;
        }
    }

    /**
     * Returning normally means finished, already complete or paused; throwing means failure.
     * CheckMd5Exception is rethrown at once, while other errors are retried up to the shared retry
     * limit.
     */
    private void realDownload() throws UpgradeException {
        HttpURLConnection urlConnection = null;

        File downPath = null;

        String url = null;

        String destDir = Util.getDownloadDir(mContext);
        File f = new File(destDir);
        if (!f.exists() && !f.mkdirs()) {
            throw new CreateDirFailedException();
        }

        // The patch and full-APK modes use different URLs and target files, and later steps query
        // Util.isDownloadPatchFile again instead of keeping this choice.
        if (Util.isDownloadPatchFile(mContext)) {
            url = PrefUtil.getPatchFileUrl(mContext);

            downPath = new File(Util.getPatchFileDownloadPath(mContext));
        } else {
            downPath = new File(Util.getDownloadPath(mContext));

            url = PrefUtil.getNewDownloadUrl(mContext);
        }

        LogUtil.debugMsg("UpgradeDownloadTask path:" + downPath.getPath());

        // A non-empty file on disk means earlier state may be reusable; the saved status picks how
        // much of it to trust, and parseInt throws if no numeric status was saved.
        if (downPath.exists() && downPath.length() > 0) {
            int oldStatus = Integer.parseInt(PrefUtil.getDownloadStatus(mContext));
            switch (oldStatus) {
                case 1:
                    downloadStatus = 1;
                    downSize = Long.parseLong(PrefUtil.getDownloadSize(mContext));
                    break;
                // Status 0 restores the offset but leaves downloadStatus at its field value.
                case 0:
                    downSize = Long.parseLong(PrefUtil.getDownloadSize(mContext));
                    break;
                case 2:
                    downloadStatus = 2;

                    downSize = Long.parseLong(PrefUtil.getDownloadSize(mContext));

                    fileSize = Long.parseLong(PrefUtil.getDownloadFileSize(mContext));

                    long fileLen = downPath.length();
                    // Skips the network only when the saved size, the saved total and the real
                    // file length all agree, e.g. 5000, 5000 and 5000.
                    if (downSize == fileSize && fileLen == downSize && fileSize > 0) {
                        doingRequest = false;
                        LogHelper.w(TAG, "download file size check pass, complete download. status: " + downloadStatus
                                + " size : " + downSize);
                        return;
                    }
                    // Otherwise the saved state does not match the file: download it again from 0.
                    downloadStatus = 0;
                    downSize = 0;
                    break;

                // The patch was downloaded earlier: verify its MD5, apply it now and verify the
                // rebuilt APK's MD5, marking status 2 without any network request. On any mismatch
                // it falls through to download again.
                case 4:
                    downloadStatus = 4;

                    String fileMd5 = Util.getMD5(downPath);
                    String netMd5 = PrefUtil.getPatchFileMD5(mContext);
                    if (fileMd5 != null && fileMd5.equalsIgnoreCase(netMd5)) {
                        File dstApkFile=new File(Util.getNewApkFilePath(mContext));

                        File patchedApk= UpdatePatchTool.createPatchedFile(mContext,dstApkFile,downPath);
                        if(patchedApk!=null&&patchedApk.exists()
                                &&PrefUtil.getFileMD5(mContext)!=null
                                &&PrefUtil.getFileMD5(mContext).equalsIgnoreCase(Util.getMD5(patchedApk))){
                            downloadStatus=2;
                            PrefUtil.setDownloadStatus(mContext,""+downloadStatus);

                            LogHelper.w(TAG, "download file patch success");
                            return;
                        }

                    }
                    break;

                default:
                    break;
            }
        } else {
            // No usable file, so stale totals, percentage and status are dropped and downSize
            // stays at its initial 0.
            PrefUtil.removeDownloadFileSize(mContext);
            PrefUtil.removeDownloadProgress(mContext);
            PrefUtil.removeDownloadStatus(mContext);
        }
        // Example: a saved offset of 5000 resumes at 3976, while any offset up to 1024 restarts
        // from 0.
        downSize = downSize > BACK_SIZE ? downSize - BACK_SIZE : 0;

        // The first progress event and the start message are sent before the first connection; the
        // Handler delivers onStartDownload on the looper it was built on.
        publishProgress(downSize);
        mHandler.sendEmptyMessage(MSG_WHAT_START_DOWNLOAD);
        // Each pass opens a fresh file handle and connection, so a failed attempt is retried from
        // the current downSize with no delay between attempts.
        while (!bStop) {
            LogUtil.debugMsg("start---------" + retryTime);
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(downPath, "rw");

                urlConnection = NetUtil.createUrlConnecttion(url);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                // resume from the saved offset, otherwise request the whole file
                if ((downloadStatus == 1 || downloadStatus == 0) && downSize > 0) {
                    urlConnection.setRequestProperty("RANGE", "bytes=" + (downSize) + "-");
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK &&
                            urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        LogHelper.w(TAG, "download response code error status : " + downloadStatus
                                + "responseCode : " + urlConnection.getResponseCode());
                        throw new ResponseCodeException(urlConnection.getResponseCode());
                    }
                    // A server that ignores the range answers 200 with the whole file.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        downSize = 0;
                    }
                    // When resuming, the total comes from preferences and not from the partial
                    // response, so a missing saved size makes parseLong throw and the attempt
                    // counts as a retry.
                    fileSize = Long.parseLong(PrefUtil.getDownloadFileSize(mContext));
                } else if (downloadStatus != 2) {
                    // The full request still sends a range starting at 0, and both 200 and 206 are
                    // accepted.
                    urlConnection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK &&
                            urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        LogHelper.w(TAG, "download response code error status : " + downloadStatus
                                + "responseCode : " + urlConnection.getResponseCode());
                        throw new ResponseCodeException(urlConnection.getResponseCode());
                    }
                    // HttpURLConnection reports -1 when the length is unknown; without a total
                    // neither progress nor the completion check can be computed.
                    if (urlConnection.getContentLength() == -1) {
                        LogHelper.w(TAG, "download response length error : " + downloadStatus + " length : " + urlConnection.getContentLength());
                        throw new ContentLengthException(urlConnection.getContentLength());
                    }
                    if (urlConnection.getContentLength() > 0) {
                        fileSize = urlConnection.getContentLength();
                        PrefUtil.setDownloadFileSize(mContext, fileSize + "");
                    }
                }

                // An offset that already equals the total ends the task with status 2 here,
                // without the MD5 checks done further down.
                if (downSize == fileSize && fileSize > 0) {
                    downloadStatus = 2;
                    LogHelper.w(TAG, "download file reach expected : " + fileSize + " ,complete download");
                    return;
                }

                // Writes start at the offset the response starts at.
                raf.seek(downSize);

                InputStream is = urlConnection.getInputStream();
                byte[] buf = new byte[1024 * 16];
                int len = 0;
                // Status 0 is saved before any byte is written, so a crash during streaming leaves
                // state that a later run resumes from.
                if (!bStop) {
                    downloadStatus = 0;
                    PrefUtil.setDownloadStatus(mContext, "" + downloadStatus);

                    // Per-stream markers that throttle the preference writes below.
                    long oldDownSize=0;
                    int oldProgress=0;
                    while (mContext!=null && !bStop && len != -1) {

                        len = is.read(buf);
                        if (len == -1 || bStop) {
                            break;
                        }

                        raf.write(buf, 0, len);

                        downSize += len;

                        // Updated on every chunk, but persisted and published only when the
                        // throttle below allows it.
                        progress = (int) (downSize * 100 / fileSize);

                            // Saves when more than 60 KiB has arrived since the last save or the
                            // whole percentage rose; for a 10 MiB file one percent is about 104857
                            // bytes, so the byte threshold fires first.
                            if( (downSize-oldDownSize)>60*1024||(progress-oldProgress)>0){
                                oldProgress=progress;
                                PrefUtil.setDownloadSize(mContext, downSize + "");
                                oldDownSize=downSize;
                                PrefUtil.setDownloadProgress(mContext, progress + "");

                                LogUtil.debugMsg("------>progress:" + progress + ",downsize=" + downSize + ",len=" + len);
                                publishProgress(downSize);
                            }

                    }
                    // Set whether the stream ended or bStop interrupted it; the completion check
                    // below decides whether this becomes 2 or 4.
                    downloadStatus = 1;
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                publishProgress(downSize);
                // Persists the final percentage together with status 1 before completion is
                // checked.
                setDownLoadData();

                // A pause returns normally, so onPostExecute receives null with status 1 and calls
                // no listener.
                if (downloadStatus == 1 && bStop) {
                    LogHelper.w(TAG, "pause download and return !");
                    return;
                }

                // Completion needs an exact byte match; a shorter or longer result is thrown below
                // as DownloadFileSizeException and handled by the catch blocks like other
                // failures.
                if (downSize == fileSize && fileSize > 0) {

                    PrefUtil.setDownloadSize(mContext, downSize + "");
                    LogHelper.w(TAG, "download size reach expected size : " + downSize);

                    if (Util.isDownloadPatchFile(mContext)) {
                        // Status 4 is saved before the MD5 check, so a later run whose patch check
                        // fails goes back to the network through case 4 of the restore switch.
                        downloadStatus = 4;

                        PrefUtil.setDownloadStatus(mContext, "" + downloadStatus);

                        String fileMd5 = Util.getMD5(downPath);
                        String netMd5 = PrefUtil.getPatchFileMD5(mContext);
                        if (fileMd5 != null && fileMd5.equalsIgnoreCase(netMd5)) {
                            LogHelper.w(TAG, "download patch md5 check success : " + fileMd5);
                        } else {
                            LogHelper.w(TAG, "download patch md5 is " + fileMd5 + " but expected : " + netMd5);
                            throw new CheckMd5Exception("patch",fileMd5, netMd5);
                        }

                        File dstApkFile=new File(Util.getNewApkFilePath(mContext));

                        File patchedApk= UpdatePatchTool.createPatchedFile(mContext,dstApkFile,downPath);

                        if(patchedApk!=null&&patchedApk.exists()){
                            LogHelper.w(TAG, "download patch success apkfile : " + patchedApk);
                        }

                    }

                    // In patch mode the APK built from the patch is verified; otherwise the
                    // downloaded file itself is.
                    String filePath = "";
                    if (Util.isDownloadPatchFile(mContext)) {
                        filePath = Util.getNewApkFilePath(mContext);
                    } else {
                        filePath = Util.getDownloadPath(mContext);
                    }

                    File apkFile=new File(filePath);

                    String fileMd5=Util.getMD5(apkFile);
                    String netMd5 = PrefUtil.getFileMD5(mContext);

                    LogUtil.debugMsg("fileMd5:"+fileMd5);
                    LogUtil.debugMsg("netMd5:"+netMd5);

                    if(fileMd5!=null&&fileMd5.equalsIgnoreCase(netMd5)){
                        downloadStatus = 2;
                        PrefUtil.setDownloadStatus(mContext, "" + downloadStatus);
                    }else{
                        throw new CheckMd5Exception("apk",fileMd5,netMd5);
                    }
                    return;
                }
                // Any Exception thrown in this try, other than a CheckMd5Exception, reaches one of
                // the handlers below and counts toward retryTime.
                throw new DownloadFileSizeException(downSize, fileSize);

            } catch (CheckMd5Exception e) {
                // A checksum mismatch is not retried, because downloading the same bytes again
                // would give the same result.
                throw e;
            } catch (SocketTimeoutException e) {
                LogHelper.w(TAG, "download failed : " + e + "retry time : " + retryTime);
                // Post-increment compares the old value, so attempts with retryTime 0 to 30 retry
                // and the 32nd failure, with retryTime 31, ends the download.
                if (retryTime++ > 30) {
                    e.printStackTrace();
                    doDownFail();
                    throw new ConnectException(e);
                }
            } catch (SocketException e) {
                LogHelper.w(TAG, "download failed : " + e + "retry time : " + retryTime);
                if (retryTime++ > 30) {
                    e.printStackTrace();
                    doDownFail();
                    throw new ConnectException(e);
                }
            } catch (ConnectTimeoutException e) {
                LogHelper.w(TAG, "download failed : " + e + "retry time : " + retryTime);
                if (retryTime++ > 30) {
                    e.printStackTrace();
                    doDownFail();
                    throw new ConnectException(e);
                }
            } catch (UnknownHostException e) {
                LogHelper.w(TAG, "download failed : " + e + "retry time : " + retryTime);
                if (retryTime++ > 30) {
                    e.printStackTrace();
                    doDownFail();
                    throw new ConnectException(e);
                }
            } catch (Exception e) {
                LogHelper.w(TAG, "download failed : " + e + "retry time : " + retryTime);
                if (retryTime++ > 30) {
                    e.printStackTrace();
                    doDownFail();
                    throw new UpgradeException(e);
                }
            } finally {
                // Closes the file, then the response stream, and always disconnects; cleanup
                // errors are only logged so they cannot replace the exception being thrown.
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (urlConnection != null) {
                        try {
                            urlConnection.getInputStream().close();
                        } finally {
                            urlConnection.disconnect();
                        }
                    }
                } catch (Exception e) {
                    LogHelper.w(TAG, "download destroy failed : " + e);
                    e.printStackTrace();
                }
            }

        }

        // Reached only when bStop was seen at the top of the loop, such as a stop during a retry;
        // this path reports failure, not a pause.
        LogUtil.debugMsg("end---------" + retryTime);
        doDownFail();
        LogHelper.w(TAG, "download failed !");
        throw new UpgradeException("error unknown");
    }

    @Override
    public void onPostExecute(UpgradeException result) {
        doingRequest = false;
        if (result == null) {
            if (downloadStatus == 2) {
                File file = null;
                try {
                    if (Util.isDownloadPatchFile(mContext)) {
                        file = new File(Util.getNewApkFilePath(mContext));
                    } else {
                        file = new File(Util.getDownloadPath(mContext));
                    }

                    if (m_listenerDownload != null&&!bStop) {
                        m_listenerDownload.onDownloadSuccess(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            File file = null;
            if (Util.isDownloadPatchFile(mContext)) {
                file = new File(Util.getNewApkFilePath(mContext));
            } else {
                file = new File(Util.getDownloadPath(mContext));
            }

            // A checksum failure deletes both the APK target and the patch file and clears the
            // saved state, so the next run finds no file and starts from zero.
            if (result instanceof CheckMd5Exception) {

                file.delete();
                File patchFile = new File(Util.getPatchFileDownloadPath(mContext));
                patchFile.delete();

                PrefUtil.removeDownloadProgress(mContext);
                PrefUtil.removeDownloadFileSize(mContext);
                PrefUtil.removeDownloadStatus(mContext);
            }

            if (m_listenerDownload != null&&!bStop) {
                m_listenerDownload.onDownloadFail(result);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(Long... values) {
        if (m_listenerDownload != null&&!bStop) {
            m_listenerDownload.onUpdateDownloadProgress(progress, downSize);
        }
        super.onProgressUpdate(values);
    }

    /**
     * Only flags the stop; the background loop notices it at its next check, and onPauseDownload
     * fires immediately, before the loop has ended.
     */
    public void stopDownload() {
        bStop = true;
        doingRequest=false;
        if (m_listenerDownload != null) {
            m_listenerDownload.onPauseDownload();
        }
    }

    /**
     * Cleared by doDownFail, stopDownload, the early-complete paths and onPostExecute.
     */
    public boolean isDownloading() {
        return doingRequest;
    }

    public boolean isStoped() {
        return bStop;
    }

    /**
     * Drops queued messages so no start or error callback arrives after the caller has moved on.
     */
    public void removeHandlerMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WHAT_DOWNLOAD_ERROR);
            mHandler.removeMessages(MSG_WHAT_START_DOWNLOAD);
        }
    }

    /**
     * Built during construction, so it binds to the Looper of the thread that creates the task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_WHAT_START_DOWNLOAD:
                    if (m_listenerDownload != null&&!bStop) {
                        m_listenerDownload.onStartDownload();
                    }
                    break;
                case MSG_WHAT_DOWNLOAD_ERROR:
                    if (m_listenerDownload != null&&!bStop) {
                        UpgradeException exception = (UpgradeException) msg.obj;
                        m_listenerDownload.onDownloadFail(exception);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each call replaces the previous listener; the field is read only when a callback is
     * delivered.
     */
    public void setUpgradeDownloadListener(IUpgradeDownloadListener listener) {
        m_listenerDownload = new DownloadListnerWrapper(listener);
    }

    @Override
    public void onCancelled() {
        bStop = true;
        super.onCancelled();
    }
}
