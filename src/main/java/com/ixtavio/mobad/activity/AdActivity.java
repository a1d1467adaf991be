package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtavio.cmn.biz.web.js.config.WebJsConfigBuilder;
import com.ixtavio.mobad.activity.web.js.BaseVideoContainer;
import com.ixtavio.mobad.activity.web.listener.VideoPlayListener;
import com.ixtavio.mobad.cmn.action.AdDownloader;
import com.ixtavio.mobad.cmn.action.common.LandingPageCache;
import com.ixtavio.mobad.model.core.AdModel;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.UUID;

/** The ad landing page screen. */
public final class AdActivity extends AdBaseActivity {

    /** The page alone. */
    public static final int ACTION_TYPE_WEB = 1;
    /** The page below the ad's video (shown in landscape). */
    public static final int ACTION_TYPE_WEB_VIDEO = 2;

    /**
     * Opens url as the landing page of the ad at posId. jsSign signs the page's JS bridge; the
     * listener, when given, gets the page's events.
     */
    public static void open(Context context, int actionType, String url, AdItemData adItemData, String posId, String jsSign,
                            VideoPlayListener listener) {
        Intent intent = new Intent(context, AdActivity.class).putExtra("actionType", actionType).putExtra("loadUrl", url)
                .putExtra("adItemData", adItemData).putExtra("posId", posId).putExtra("jsSign", jsSign).putExtra("adValid", true);
        if (listener != null) {
            String landingPageId = UUID.randomUUID().toString();
            LandingPageCache.put(landingPageId, listener);
            intent.putExtra("landingPageId", landingPageId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseVideoContainer createWebWidget(WebJsConfigBuilder configBuilder) {
        return new BaseVideoContainer(this, configBuilder);
    }

    @Override
    protected AdModel createAdModel() {
        return new AdModel();
    }

    @Override
    protected AdDownloader createDownloader() {
        return new AdDownloader();
    }
}
