/*
 * Handles a third-party ad download by passing its URL in an ACTION_VIEW intent to whichever app
 * resolves it.
 */
package com.ixtavio.mobad.model.cpd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.model.core.AdModel;

/** Opens a third-party ad's download URL in the app that takes it. */
public final class ThirdCpdHandlerImpl implements ThirdCpdHandler {

    private static final String TAG = "ThirdCpdHandler";

    public ThirdCpdHandlerImpl(Context context, AdModel adModel) {
    }

    @Override
    public void handleDownload(String downloadUrl, Context context, String dlTrackParams, String clickExtTrackParams) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } catch (ActivityNotFoundException e) {
            // When no installed app takes the URL, the failure is only logged and the caller gets
            // no error back.
            LoganLog.e(TAG, "no app for " + downloadUrl, e);
        }
    }
}
