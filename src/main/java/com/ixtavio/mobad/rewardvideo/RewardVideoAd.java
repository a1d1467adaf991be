/*
 * Reward video ad that loads only through the bidding path and shows through RewardVideoHelper. It
 * reports each outcome through StateAd's notify methods. doBiddingLoad asks AdLoader for the ad
 * with code 5, the token and the request. On success it stores the response and ecpm inside the
 * callable given to notifyLoaded. On failure it keeps any ecpm from the AdData before calling
 * notifyLoadFailed. doShow passes the stored response to the helper, so it relies on an earlier
 * successful load.
 */
package com.ixtavio.mobad.rewardvideo;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.cmn.core.AdLoader;
import com.ixtavio.mobad.cmn.core.DownloadListener;
import com.ixtavio.mobad.cmn.core.action.callback.ShowCallback;
import com.ixtavio.mobad.cmn.core.util.FeatureUtils;
import com.ixtavio.mobad.model.api.LoadRequest;
import com.ixtavio.mobad.model.api.PlayerStatusListener;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.entity.ad.AdResponse;
import com.ixtavio.mobad.statead.StateAd;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.concurrent.Callable;

public class RewardVideoAd extends StateAd {
    
    private static final String logTag = RewardVideoAd.class.getSimpleName();

    private String posId;

    private Context context;

    private int ecpm;

    private RewardAdListener statListener;
    private RewardVideoHelper rewardHelper;
    private AdResponse adObject;
    private LoadRequest request;

    /**
     * A null listener is replaced by RewardAdListener.EMPTY for both the superclass and
     * statListener, so the helper never gets null from here.
     */
    public RewardVideoAd(Context context, String posId , LoadRequest request , DownloadListener iDownloadListener, VideoPlayer iplayer, PlayerStatusListener iVideoPlayerStatusListener, RewardAdListener listener) {
        super(listener == null ? RewardAdListener.EMPTY : listener);
        this.context = context;
        this.posId = posId;
        this.request = request;
        if (listener==null){
            listener = RewardAdListener.EMPTY;
        }
        this.statListener = listener;
        rewardHelper = new RewardVideoHelper(context,posId,statListener,iDownloadListener,iVideoPlayerStatusListener,iplayer);
    }

    @Override
    protected final boolean doLoad(String token) {
        // Plain loads always return false, so only the bidding load fetches an ad.
        return false;
    }

    @Override
    protected final boolean doBiddingLoad(String token, int ecpm) {

        // The incoming ecpm is only forwarded, and the stored ecpm comes from the load result
        // instead.
        AdLoader.getInstance().load(context, posId, 5, token, ecpm, this.request, new AdLoader.LoadListener() {
            @Override
            public void onLoadSuccess(final int ecpm, final AdResponse adObject) {
                RewardVideoAd.this.notifyLoaded(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        LoganLog.debug(RewardVideoAd.logTag, " call load succ");

                        // These fields are set inside the callable, so when or whether they change
                        // depends on how StateAd's notifyLoaded runs it.
                        RewardVideoAd.this.adObject = adObject;
                        RewardVideoAd.this.ecpm = ecpm;

                        return true;
                    }
                });
            }

            @Override
            public void onLoadFail(int errCode, String msg, AdData adData) {

                // AdData can be null, and in that case the earlier ecpm value stays.
                if (adData != null) {
                    RewardVideoAd.this.ecpm = adData.getEcpm();
                }
                RewardVideoAd.this.notifyLoadFailed(errCode, msg);
            }
        });

        // True only means the request was started, and the result arrives later through the
        // listener.
        return true;
    }

    @Override
    public final int getEcpm() {
        return this.ecpm;
    }

    @Override
    public final int getRewardScene() {
        // Stays 0 when the feature is unsupported or the ad is not in the loaded state.
        int rewardScene = 0;
        // The reward scene is only read once the ad is in state 2
        if (FeatureUtils.isRewardSceneSupported() && STATE_LOADED == getState()) {
            rewardScene = this.adObject.materialData.getRewardScene();
        }
        LoganLog.debug(logTag, "getRewardScene=" + rewardScene);
        return rewardScene;
    }

    @Override
    protected final boolean doShow(boolean land) {

        // The orientation flag is forwarded unchanged, helper failures and successes become
        // notifyShowFailed or notifyShown, and the helper's boolean is returned as is.
        return rewardHelper.show(adObject,new ShowCallback() {
            @Override
            public void onFail(int code, String msg) {
                notifyShowFailed(code,msg);
            }

            @Override
            public void onSuccess() {
               notifyShown();
            }
        },land);
    }
}
