/*
 * Drives a host game's calls into a game SDK, an ad SDK, an upgrade downloader and the network
 * stack from one activity, printing each answer as "call -> answer" on standard output. onCreate
 * makes the calls in sequence. Answers that come later print through several routes: the callbacks
 * built by answer() and exit(), the RewardAdListener methods and the IUpgradeDownloadListener
 * methods. The static filesUrl, configUrl and upgradeMd5 must be set before the activity is
 * created, because onCreate reads them directly. rewardAd and upgrade are kept in fields so the ad
 * callbacks and the runner can reach them after onCreate returns.
 */
package com.example.game;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.heytap.instant.upgrade.IUpgradeDownloadListener;
import com.heytap.instant.upgrade.exception.UpgradeException;
import com.heytap.instant.upgrade.task.UpgradeDownloadTask;
import com.heytap.instant.upgrade.util.PrefUtil;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.biz.proto.AppInfo;
import com.ixtavio.mobad.model.api.LoadRequest;
import com.ixtavio.mobad.provider.strategy.StrategyBridge;
import com.ixtavio.mobad.rewardvideo.RewardVideoAd;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.platform.opensdk.pay.PayRequest;
import com.nearme.platform.opensdk.pay.download.util.StatistcsUpdataUtil;
import com.nearme.platform.opensdk.pay.download.util.ViewHelper;

import java.io.File;

/**
 * The host game: its manifest entries are in example/manifest-entries.xml. On start it initialises
 * the game SDK and calls each of its entry points (the account queries once the player has signed
 * in), then those of the network stack (HostNetwork), loads and shows a reward video ad and
 * downloads an upgrade; each answer is printed when it comes.
 * Going back leaves the game through the SDK's exit. Add the calls of other parts to onCreate.
 */
public class HostGameActivity extends Activity implements RewardAdListener, IUpgradeDownloadListener {

    /** Set by the runner: where its file and config servers are, and the md5 of the upgrade it serves. */
    static String filesUrl, configUrl, upgradeMd5;
    /**
     * Assigned in onCreate before loading starts, so onAdSuccess can read the ecpm of the same ad
     * and show it.
     */
    RewardVideoAd rewardAd;
    /** The upgrade download, which the runner waits for. */
    UpgradeDownloadTask upgrade;

    /**
     * Every answer in these example files goes through here as one line; e.g. print("doPay",
     * "onSuccess ok") writes "doPay -> onSuccess ok".
     */
    static void print(String call, Object answer) {
        System.out.println(call + " -> " + answer);
    }

    /**
     * Builds a new callback for each call, so every printed line names the call that answered; a
     * failure prints its code before its message.
     */
    static SinglePayCallback answer(final String call) {
        return new SinglePayCallback() {
            @Override
            public void onSuccess(String msg) {
                print(call, "onSuccess " + msg);
            }

            @Override
            public void onFailure(String msg, int code) {
                print(call, "onFailure " + code + " " + msg);
            }

            @Override
            public void onCallCarrierPay(PayInfo payInfo, boolean hasNetwork) {
                // A carrier payment answer has no message, so the order id of the PayInfo passed
                // in is printed instead, with the network flag.
                print(call, "onCallCarrierPay " + payInfo.getOrder() + " hasNetwork=" + hasNetwork);
            }
        };
    }

    /**
     * With a null activity the callback only prints, which is how onCreate's onAppExit
     * registration uses it; given onBackPressed's activity, it also finishes the game.
     */
    static GameExitCallback exit(final String call, final Activity activity) {
        return new GameExitCallback() {
            @Override
            public void exitGame() {
                print(call, "exitGame");
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        // The print below reads the background back through getBackground. Integer.toHexString of
        // the negative ARGB int gives all eight digits, "ff2e7d32", alpha included, which shows
        // ViewHelper really applied the drawable.
        ViewHelper.setBackgroud(view, new ColorDrawable(0xff2e7d32));
        setContentView(view);
        print("ViewHelper.setBackgroud", Integer.toHexString(((ColorDrawable) view.getBackground()).getColor()));

        // The SDK is initialised before getInstance is taken; that one instance serves every call
        // in onCreate, the login callback's included.
        GameCenterSDK.init("example-app-secret", this);
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        print("isFromGameCenter", GameCenterSDK.isFromGameCenter(this, getIntent()));
        // Registers an exit callback with no activity, so an app exit reported by the SDK only
        // prints and leaves the game open.
        sdk.onAppExit(exit("onAppExit", null));
        // The account queries are made inside onSuccess, so they run only after a successful
        // login; a failed login prints and makes none of them.
        sdk.doLogin(this, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                answer("doLogin").onSuccess(msg);
                // the account queries answer the player who has signed in
                sdk.doGetUserInfo(new ReqUserInfoParam(), answer("doGetUserInfo"));
                sdk.doGetTokenAndSsoid(answer("doGetTokenAndSsoid"));
                sdk.modifyAge(20);
                sdk.doGetVerifiedInfo(answer("doGetVerifiedInfo"));
                sdk.doGetVIPGrade(answer("doGetVIPGrade"));
            }

            @Override
            public void onFailure(String msg, int code) {
                answer("doLogin").onFailure(msg, code);
            }
        });
        // These calls do not wait for login, so their answers may print before or after the
        // login's.
        sdk.dojumpHome(this, answer("dojumpHome"));
        sdk.doGetRegion(answer("doGetRegion"));

        // One order serves doPay, checkPayResult and doSinglePay, so all three refer to order id
        // "order-1" with amount 600.
        PayInfo order = new PayInfo("order-1", 600);
        sdk.doPay(this, order, answer("doPay"));
        sdk.checkPayResult(order.getOrder(), answer("checkPayResult"));
        // doSinglePay is wrapped so a RuntimeException it throws cannot end onCreate before the
        // remaining calls; its message is printed in place of an answer.
        try {
            sdk.doSinglePay(this, order, answer("doSinglePay"));
        } catch (RuntimeException e) {
            print("doSinglePay", e.getMessage());
        }
        // The renewal order gets its renew price, cycle, product id and sign callback before
        // doRenewPay; doCancelRenew then names the same "renew-1" order.
        PayInfo renew = new PayInfo("renew-1", 100);
        renew.setmRenewPrice(300);
        renew.setmRenewCycle(30);
        renew.setmWithholdProcudtId("vip-month");
        renew.setmSignCallbackUrl("game://renew/signed");
        sdk.doRenewPay(this, renew, answer("doRenewPay"));
        sdk.doCancelRenew(renew.getOrder(), answer("doCancelRenew"));

        sdk.doReportData(new ReportParam("level", "role-1", 5, "reached level 5"));
        sdk.doReportUserGameInfoData(new ReportUserGameInfoParam(), answer("doReportUserGameInfoData"));
        sdk.doGetForumUrl(answer("doGetForumUrl"));
        sdk.jumpPostsDetail("post-1", answer("jumpPostsDetail"));
        sdk.jumpPrivilege(answer("jumpPrivilege"));
        sdk.jumpHome();
        sdk.jumpLeisureSubject();
        sdk.launchGameCenter(this);
        sdk.jumpGameRecommend("home", "example-recommend-secret", answer("jumpGameRecommend"));
        sdk.doCheckGameRecommendSetup(getPackageName(), "com.example.othergame", answer("doCheckGameRecommendSetup"));
        sdk.doUploadGameRecommendAward("award-1", answer("doUploadGameRecommendAward"));

        // The PayRequest only feeds the two statistics calls below, and takes its partner order
        // from the pay order so both refer to "order-1"; RunExample waits for two posts to its
        // statistics server.
        PayRequest payRequest = new PayRequest();
        payRequest.mCountryCode = "CN";
        payRequest.mPartnerId = "example-partner";
        payRequest.mPartnerOrder = order.getOrder();
        payRequest.mPackageName = getPackageName();
        payRequest.mAppVersion = "1.0";
        StatistcsUpdataUtil.dialogShow(payRequest, StatistcsUpdataUtil.EVENT_ID_SDK_DIALOG_INSTALL);
        StatistcsUpdataUtil.payStart(payRequest, false, "unpaid");

        // This call blocks onCreate: HostNetwork.run waits up to 5 s at a time for answers that
        // come on other threads.
        HostNetwork.run(getApplicationContext(), filesUrl, configUrl);

        // The activity itself is the listener, so the load result arrives in onAdSuccess or
        // onAdFailed below.
        rewardAd = new RewardVideoAd(getApplicationContext(), "reward-1", new LoadRequest(), null, null, null, this);
        print("RewardVideoAd.loadBiddingAd", rewardAd.loadBiddingAd("bid-token-1", 150));

        // The strategy calls are wrapped so any exception is printed and onCreate still reaches
        // the upgrade download; the print after deleteStrategy shows what a deleted strategy reads
        // as.
        StrategyBridge strategies = new StrategyBridge(this);
        try {
            strategies.putAppInfo("reward-1", new AppInfo("example-app-id", getPackageName(), "1.0"));
            Bundle strategy = new Bundle();
            strategy.putInt("type", 2);
            strategies.updateStrategy("reward-1", strategy);
            print("StrategyBridge.getStrategy type", strategies.getStrategy("reward-1").type);
            print("StrategyBridge.getAppInfo", strategies.getAppInfo("reward-1"));
            strategies.deleteStrategy("reward-1");
            print("StrategyBridge.getStrategy after delete", strategies.getStrategy("reward-1"));
        } catch (Exception e) {
            print("StrategyBridge", e);
        }

        // The URL and MD5 are written to preferences before the task is created and started.
        // RunExample sets upgradeMd5 from the very bytes it serves at /game-2.apk, so a complete
        // download matches it.
        PrefUtil.setNewDownloadUrl(this, filesUrl + "/game-2.apk");
        PrefUtil.setFileMD5(this, upgradeMd5);
        upgrade = new UpgradeDownloadTask(this);
        // The listener is set before execute so the download's first events reach it.
        upgrade.setUpgradeDownloadListener(this);
        upgrade.execute();
    }

    @Override
    public void onAdSuccess() {
        // The ad is shown only once it has loaded; showAd's return is printed, and the video
        // screen it starts is the one RunExample later plays.
        print("RewardVideoAd", "onAdSuccess ecpm=" + rewardAd.getEcpm());
        print("RewardVideoAd.showAd", rewardAd.showAd(true));
    }

    @Override
    public void onAdFailed(int code, String msg) {
        print("RewardVideoAd", "onAdFailed " + code + " " + msg);
    }

    @Override
    public void onAdShow() {
        print("RewardVideoAd", "onAdShow");
    }

    @Override
    public void onAdClick(long position) {
        print("RewardVideoAd", "onAdClick " + position);
    }

    @Override
    public void onAdClose(long position) {
        print("RewardVideoAd", "onAdClose " + position);
    }

    @Override
    public void onReward() {
        print("RewardVideoAd", "onReward");
    }

    @Override
    public void onStartDownload() {
        print("UpgradeDownloadTask", "onStartDownload");
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long downSize) {
        print("UpgradeDownloadTask", "onUpdateDownloadProgress " + progress + "% " + downSize + " bytes");
    }

    @Override
    public void onPauseDownload() {
        print("UpgradeDownloadTask", "onPauseDownload");
    }

    @Override
    public void onDownloadSuccess(File apk) {
        // apk.length() is the saved file's size, e.g. 20000 bytes for the array RunExample serves.
        print("UpgradeDownloadTask", "onDownloadSuccess " + apk.getName() + " " + apk.length() + " bytes");
    }

    @Override
    public void onDownloadFail(UpgradeException e) {
        print("UpgradeDownloadTask", "onDownloadFail " + e);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the game stays open until the SDK answers through exitGame,
        // which finishes it.
        GameCenterSDK.getInstance().onExit(this, exit("onExit", this));
    }
}
