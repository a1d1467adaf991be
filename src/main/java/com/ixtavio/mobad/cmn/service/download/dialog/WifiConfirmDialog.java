package com.ixtavio.mobad.cmn.service.download.dialog;

import android.app.Activity;

/** Asks whether to download without Wi-Fi. */
public class WifiConfirmDialog extends DownloadConfirmDialog {

    public WifiConfirmDialog(Activity activity) {
        super(activity);
    }
}
