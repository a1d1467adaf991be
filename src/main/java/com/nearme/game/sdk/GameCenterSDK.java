/*
 * Public singleton facade for the game-center SDK: init builds one GCInternalImpl, held in a
 * static field, and the instance methods forward to it. Initialization proceeds only in the app's
 * main process and under the ancestry that checkProcessValidity accepts; elsewhere init returns
 * silently and a later getInstance throws. Calls must therefore come after init, and only the
 * first successful init takes effect. isFromGameCenter is static and can be called without init.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

public class GameCenterSDK {

    /**
     * Assigned at most once, under the class lock.
     */
    private static GameCenterSDK mInstance;
    /**
     * Static and written by whichever constructor runs; every instance method routes through it.
     */
    private static GCInternalImpl mGCInternal;

    private GameCenterSDK(GameCenterSettings settings, Context context) {
        mGCInternal = new GCInternalImpl(context, settings);
    }

    private GameCenterSDK(String appSecret,Context context) {
        mGCInternal = new GCInternalImpl(context, appSecret);
    }

    /**
     * Also throws when init returned early because the process check failed.
     */
    public static GameCenterSDK getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("GameCenterSDK must be init before call getInstance().");
        }
        return mInstance;
    }

    /**
     * Fills pkgName from the application context and the version fields from PackageInfo into the
     * caller's own settings object before constructing. A failed version lookup keeps whatever
     * values the settings already held. A second call, even with different settings, changes
     * nothing.
     */
    @Deprecated
    public static void init(GameCenterSettings settings, Context context) {
        if (!checkProcessValidity(context)) {
            return;
        }
        if (mInstance == null) {
            synchronized (GameCenterSDK.class) {
                if (mInstance == null) {
                    settings.pkgName = context.getApplicationContext().getPackageName();
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(settings.pkgName, 0);
                        settings.versionCode = packageInfo.versionCode;
                        settings.versionName = packageInfo.versionName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mInstance = new GameCenterSDK(settings, context);
                }
            }
        }
    }

    /**
     * Settings come from manifest meta-data inside GCInternalImpl, which throws a RuntimeException
     * when app_key is missing; mInstance then stays null.
     */
    public static void init(String appSecret, Context context) {
        if (!checkProcessValidity(context)) {
            return;
        }
        if (mInstance == null) {
            synchronized (GameCenterSDK.class) {
                if (mInstance == null) {
                    mInstance = new GameCenterSDK(appSecret,context);
                }
            }
        }
    }

    /**
     * Sends request 7033 directly on the internal object, with no wrapper method in
     * GCInternalImpl.
     */
    public void doGetRegion(ApiCallback callback) {
        mGCInternal.doApiRequest(7033, callback);
    }

    // 仅在主进程中，且祖父进程为init(pid 1)或0时才允许初始化
    private static boolean checkProcessValidity(Context context) {
        // Secondary processes, whose names differ from the package name, are rejected first.
        if (!context.getPackageName().equals(AppUtil.getCurrentProcessName(context))) {
            return false;
        }

        int mineProcessID = android.os.Process.myPid();
        int parentProcessID = AppUtil.getPPid(mineProcessID);
        int grandparentProcessID = AppUtil.getPPid(parentProcessID);

        // Math.abs lets a grandparent id of -1 pass as well as 1 and 0.
        if (1 == Math.abs(grandparentProcessID) || grandparentProcessID == 0) {
            return true;
        }

        return false;
    }

    /**
     * 退出游戏时调用此方法
     */
    public void onExit(final Activity activity, final GameExitCallback gameExitCallback) {
        // Always shows the exit-guide page first, as doExit is true.
        mGCInternal.onExit(activity, gameExitCallback, true);
    }

    /**
     * 退出游戏时调用此方法, doExit为true时先显示退出引导页面
     */
    public void onExit(final Activity activity, final GameExitCallback gameExitCallback, boolean doExit) {
        mGCInternal.onExit(activity, gameExitCallback, doExit);
    }

    /**
     * 设置应用退出回调
     */
    public void onAppExit(final GameExitCallback appExitCallback) {
        mGCInternal.onAppExit(appExitCallback);
    }

    public void dojumpHome(Context context, final ApiCallback callback) {
        mGCInternal.doJumpHome(context, callback);
    }

    public void doLogin(Context context, ApiCallback callback) {
        mGCInternal.doLogin(context, callback);
    }

    /**
     * Throws if the settings mark an online game; doPay throws in the opposite case.
     */
    public void doSinglePay(final Context context, final PayInfo payInfo, SinglePayCallback callback) {
        mGCInternal.doSinglePayRequest(context, payInfo, callback);
    }

    public void doPay(final Context context, final PayInfo payInfo, ApiCallback callback) {
        mGCInternal.doPayRequest(context, payInfo, callback);
    }

    public void doRenewPay(final Context context, final PayInfo payInfo, ApiCallback callback) {
        mGCInternal.doRenewPayRequest(context, payInfo, callback);
    }

    public void doCancelRenew(String sequenceNumber, ApiCallback callback) {
        mGCInternal.doCancelRenewRequest(sequenceNumber, callback);
    }

    public void doGetUserInfo(ReqUserInfoParam reqUserInfoParam, ApiCallback callback) {
        mGCInternal.doGetUserInfo(reqUserInfoParam, callback);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        mGCInternal.doGetTokenAndSsoid(callback);
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        mGCInternal.doGetVerifiedInfo(callback);
    }

    public void doGetForumUrl(ApiCallback callback) {
        mGCInternal.doGetForumUrl(callback);
    }

    public void doReportData(ReportParam para) {
        mGCInternal.doReportData(para);
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam reportPara, ApiCallback callback) {
        mGCInternal.doReportUserGameInfoData(reportPara, callback);
    }

    public void doGetVIPGrade(ApiCallback callback) {
        mGCInternal.doGetVIPGrade(callback);
    }

    /**
     * Works before init; isSingle then still holds its default true, so the hook path is taken.
     */
    public static boolean isFromGameCenter(Context context, Intent intent) {
        return GCInternalImpl.startFromGameCenter(context, intent);
    }

    public void launchGameCenter(Context context) {
        mGCInternal.launchGameCenter(context);
    }

    public void jumpPrivilege(ApiCallback callback) {
        mGCInternal.doJumpGCPrivilegePage(callback);
    }

    public void jumpPostsDetail(String posts, ApiCallback callback) {
        mGCInternal.doJumpPostsDetail(posts, callback);
    }

    public void jumpGameRecommend(String origin, String secret, ApiCallback callback) {
        mGCInternal.doJumpGameRecommend(origin, secret, callback);
    }

    public void doCheckGameRecommendSetup(String masterPkgName, String slavePkgName, ApiCallback callback) {
        mGCInternal.doCheckGameRecommendSetup(masterPkgName, slavePkgName, callback);
    }

    public void doUploadGameRecommendAward(String orderNo, ApiCallback callback) {
        mGCInternal.doUploadGameRecommendAward(orderNo, callback);
    }

    public void jumpHome() {
        mGCInternal.jumpHome();
    }

    public void jumpLeisureSubject() {
        mGCInternal.jumpLeisureSubject();
    }

    public void checkPayResult(String order,ApiCallback callback){
        mGCInternal.checkPayResult(order,callback);
    }

    public void modifyAge(int age){
        mGCInternal.modifyAge(age);
    }
}
