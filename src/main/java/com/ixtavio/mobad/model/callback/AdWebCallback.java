/*
 * Callbacks for the video embedded in a landing page: its playback stages, a pause by the user,
 * errors with a message, and clicks. DownloadActionHandler extends it, so a landing page screen
 * receives these events.
 */
package com.ixtavio.mobad.model.callback;

import android.view.View;

import com.ixtavio.mobad.cmn.ads.click.AdClickArea;

/** The events of the video that a landing page embeds. */
public interface AdWebCallback {
    void onVideoPlayStart();

    void onVideoPlayPause(long currentPosition);

    void onVideoUserPause();

    void onVideoPlayResume(long currentPosition);

    void onVideoPlayComplete();

    void onVideoPlayProgress(long currentPosition);

    void onVideoPlayError(int errCode, String errMsg);

    void onVideoClicked(View view, AdClickArea adClickArea);
}
