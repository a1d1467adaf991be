package com.ixtavio.mobad.model.cpd;

import android.content.Context;

/** Downloads of third-party (CPD) ads, which their own pages run. */
public interface ThirdCpdHandler {
    void handleDownload(String downloadUrl, Context context, String dlTrackParams, String clickExtTrackParams);
}
