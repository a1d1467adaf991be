/*
 * Receives a view click with its coordinate array, either alone or with the clicked ad area.
 */
package com.ixtavio.mobad.video.player.listener;

import android.view.View;

import com.ixtavio.mobad.cmn.ads.click.AdClickArea;

public interface ViewClickListener {
    void onClick(View view, int[] coordinate);

    void onClickArea(View view, int[] coordinate, AdClickArea adClickArea);
}
