/*
 * Declares ten player callbacks and provides a DEFAULT implementation that only writes debug logs.
 * The callbacks cover start, progress, pause and completion, as well as clicks, close, switch,
 * refusal, errors and render success. VideoAdWidget builds its own implementation of this
 * interface and hands it to the player view. It then forwards each call to a VideoWidgetListener,
 * whose methods have the same signatures. DEFAULT logs every call under one tag and writes the
 * text null for a missing view or data object, so null arguments never make it throw.
 */
package com.ixtavio.mobad.video.player.listener;

import android.view.View;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.cmn.ads.click.AdClickArea;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

public interface LoggingVideoWidgetListener {
    // Listener that only logs each callback.
    LoggingVideoWidgetListener DEFAULT = new LoggingVideoWidgetListener() {
        @Override
        public final void onError(int code) {
            // Writes the same tag and message as VideoAdWidget's inner onError.
            LoganLog.debug("IVideoWidgetListener", "code=" + code);
        }

        @Override
        public final void onUserRefusePlay(View view, int[] coordinate) {
            LoganLog.debug("IVideoWidgetListener", "onUserRefusePlay");
        }

        @Override
        public final void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea) {
            // The coordinate array and click area are added by string concatenation, which writes
            // null for missing values rather than throwing; the view is shown only by its id.
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoClick view=" + (view == null ? "null" : view.getId()) + ",coordinate=" + coordinate + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition + ",adClickArea" + adClickArea);
        }

        @Override
        public final void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            // The position is logged as the raw long that is passed in, with no unit conversion.
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoClose view=" + (view == null ? "null" : view.getId()) + ",coordinate=" + coordinate + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition);
        }

        @Override
        public final void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            // VideoAdWidget's inner listener writes this same line before it forwards the
            // completion.
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoPlayComplete view=" + (view == null ? "null" : view.getId()) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null"));
        }

        @Override
        public final void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoPlayPause view=" + (view == null ? "null" : view.getId()) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition);
        }

        @Override
        public final void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            // Logs on every call; nothing here throttles repeated progress reports.
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoPlayProcess view=" + (view == null ? "null" : view.getId()) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition);
        }

        @Override
        public final void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoPlayStart view=" + (view == null ? "null" : view.getId()) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null"));
        }

        @Override
        public final void onVideoSwitch(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn) {
            LoganLog
                    .debug("IVideoWidgetListener", "onVideoClose view=" + (view == null ? "null" : view.getId()) + ",coordinate=" + coordinate + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition + ",switchOn=" + switchOn);
        }

        @Override
        public final void onRenderSuccess(AdItemData adItemData) {
            // The item is concatenated directly, so a null item prints as null without an explicit
            // check.
            LoganLog.debug("IVideoWidgetListener", "notifyOnRenderSuccess adItemData=" + adItemData);
        }
    };

    /**
     * VideoAdWidget's inner version logs the code and then forwards it.
     */
    void onError(int code);

    void onUserRefusePlay(View view, int[] coordinate);

    /**
     * Carries the click area together with the coordinate; the widget forwards all six values
     * unchanged.
     */
    void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea adClickArea);

    void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    /**
     * In the widget, this is the only callback whose forward is wrapped in a try-catch.
     */
    void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData);

    void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData);

    void onVideoSwitch(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, boolean switchOn);

    /**
     * Receives only the ad item, with no view, coordinate or position.
     */
    void onRenderSuccess(AdItemData adItemData);
}
