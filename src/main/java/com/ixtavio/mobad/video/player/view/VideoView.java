package com.ixtavio.mobad.video.player.view;

import android.view.View;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/** A video ad's player view. */
public interface VideoView {

    /** Plays the material: from localPath when it is set, else from the material's url. */
    void bindData(AdItemData adItemData, MaterialFileData materialFileData, int playMode, String localPath);

    View getView();

    /** VideoActivity calls this with the package of a download ad once it is installed. */
    void setVideoUrl(String url);

    void setMuted(boolean muted);

    /** Pauses the video for good. */
    void stop();

    void destroy();
}
