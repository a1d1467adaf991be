/*
 * Receives a touch on a view together with its coordinate array and ad area.
 */
package com.ixtavio.mobad.video.player.listener;

import android.view.View;

import com.ixtavio.mobad.cmn.ads.click.AdClickArea;

public interface ViewTouchListener {
    void onTouchArea(View view, int[] coordinate, AdClickArea adClickArea);
}
