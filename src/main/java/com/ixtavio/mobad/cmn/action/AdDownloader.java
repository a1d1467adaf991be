package com.ixtavio.mobad.cmn.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.cmn.service.download.DownloadService;
import com.ixtavio.mobad.provider.MobAdGlobalProvider;

/**
 * Hands a landing page's downloads, installs and instant apps to the apps that do them: the
 * market or browser, the system package installer and the instant-app platform.
 */
public class AdDownloader {

    private static final String TAG = "AdDownloader";
    /** onOpenFail's code when no app opens the instant app. */
    public static final int ERROR_NO_PLATFORM = -1;

    public interface InstantOpenListener {
        void onOpenSuccess();

        void onOpenFail(int errCode, String message);
    }

    /**
     * Opens url in the channel's app (the market), or in any app that takes it when there is no
     * channel; true when one did.
     */
    public boolean download(Context context, String url, String posId, String channel, String appPkg, String dlTrack, String clickTrack) {
        LoganLog.d(TAG, "download url=" + url + ",posId=" + posId + ",channel=" + channel + ",appPkg=" + appPkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (channel != null && !channel.isEmpty()) {
            intent.setPackage(channel);
        }
        return start(context, intent);
    }

    /** Hands pkgName's downloaded APK to the system package installer; false when it is not downloaded. */
    public boolean tryInstall(Context context, String pkgName) {
        if (!DownloadService.getInstance(context).getFile(pkgName).isFile()) {
            return false;
        }
        Uri uri = MobAdGlobalProvider.getUri(context).buildUpon().appendPath(pkgName).build();
        return start(context, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Opens instantUrl in the instant-app platform; the listener learns whether one opened it. */
    public void openInstant(Context context, String appId, String appKey, String instantUrl, InstantOpenListener listener, String appPkg) {
        LoganLog.d(TAG, "openInstant appId=" + appId + ",url=" + instantUrl + ",appPkg=" + appPkg);
        if (start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(instantUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))) {
            listener.onOpenSuccess();
        } else {
            listener.onOpenFail(ERROR_NO_PLATFORM, "no app opens " + instantUrl);
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LoganLog.d(TAG, "no app for " + intent);
            return false;
        }
    }
}
