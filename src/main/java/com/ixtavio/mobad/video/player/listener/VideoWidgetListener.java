/*
 * Receives the player events that VideoAdWidget forwards from its inner
 * LoggingVideoWidgetListener, with one method per callback and identical parameters. The widget
 * accepts a null instance. Exceptions thrown by onVideoPlayComplete are caught and logged there,
 * while exceptions from the other methods propagate.
 */
package com.ixtavio.mobad.video.player.listener;

import android.view.View;

import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

public interface VideoWidgetListener {
    /**
     * The widget logs the code before calling this method.
     */
    void onError(int code);

    void onUserRefusePlay(View view, int[] coordinate);

    void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea);

    void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData);

    void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData);

    void onVideoSwitch(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn);

    void onRenderSuccess(AdItemData adItemData);
}
