/*
 * Implements the game-center client on top of GCInternal: it builds the settings from manifest
 * meta-data or takes them ready-made, then turns each SDK action into either a plugin activity
 * launch through doStartPluginActivity, whose request code getTargetComponent maps to an activity
 * name, or a numbered doApiRequest call. The payment methods wrap the caller's callback so that
 * failure code 10501050 on a SinglePayCallback becomes a carrier-pay fallback, and each pay or
 * renew request is followed by a 7013 report. The static isSingle flag links instance setup to the
 * static startFromGameCenter check, so it holds whatever the last constructor or meta-data read
 * wrote.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.config.Constants;
import com.nearme.game.sdk.common.hook.ProxyInstrumentationImp;
import com.nearme.game.sdk.common.model.biz.GRParams;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nearme.game.sdk.component.PayResultReceiver;
import com.nearme.plugin.framework.LogUtils;

import java.util.List;

public final class GCInternalImpl extends GCInternal {

    /**
     * Starts true, so startFromGameCenter takes the hook path if no instance has been built yet.
     */
    private static boolean isSingle = true;

    GCInternalImpl(Context context, GameCenterSettings settings) {
        super(context, settings);
        isSingle = settings.isSingleGame;
    }

    /**
     * buildSettings writes isSingle itself, so this constructor does not assign it.
     */
    GCInternalImpl(Context context, String appSecret) {
        super(context, buildSettings(context, appSecret));
    }

    /**
     * Absent meta-data keys take the Bundle defaults (false, 0, null), so a missing
     * is_offline_game makes the game online. If app_key is absent or the package lookup fails,
     * appKey stays null and the method throws instead of returning settings.
     */
    private static GameCenterSettings buildSettings(Context context, String appSecret) {
        int appType = 0;
        int gameMode = 0;
        boolean debugMode = true;
        boolean isOrientationPortrait = true;
        String appKey = null;

        String pkgName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        try {
            final ApplicationInfo info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            debugMode = info.metaData.getBoolean("debug_mode");
            // Written straight into the static flag, not only into the returned settings.
            isSingle = info.metaData.getBoolean("is_offline_game");
            gameMode = info.metaData.getInt("game_mode");
            appType = info.metaData.getInt("app_type");
            try {
                // Any failure here, including a null launch intent making getComponent throw,
                // falls back to the meta-data orientation.
                final Intent i = packageManager.getLaunchIntentForPackage(pkgName);
                final ActivityInfo launchActivity = packageManager
                        .getActivityInfo(i.getComponent(), 0);
                // Only PORTRAIT and SENSOR_PORTRAIT count; landscape, unspecified or any other
                // value gives false.
                isOrientationPortrait = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == launchActivity.screenOrientation
                        || ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT == launchActivity.screenOrientation);
            } catch (Exception e) {
                // 无法读取启动Activity时，使用meta-data中的配置
                isOrientationPortrait = info.metaData.getBoolean("is_orientation_portrait");
            }
            appKey = info.metaData.getString("app_key");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string fails this check as well as null.
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("请参照最新sdk接入文档，正确配置AndroidManifest.xml中相关meta-data参数！");
        }

        GameCenterSettings settings = new GameCenterSettings(isSingle, appKey, appSecret, debugMode, isOrientationPortrait, gameMode);
        settings.pkgName = pkgName;
        settings.appType = appType;
        // A failed version lookup is not fatal; versionCode and versionName keep their defaults.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(settings.pkgName, 0);
            settings.versionCode = packageInfo.versionCode;
            settings.versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * With doExit true, the exit-guide activity (request 7015) is shown first and teardown runs
     * only from its success callback; on failure neither destroy nor the exit callback runs. With
     * doExit false, teardown happens at once.
     */
    void onExit(final Activity activity, final GameExitCallback callback, boolean doExit) {
        if (doExit) {
            doStartPluginActivity(activity, 7015, new ApiCallback() {
                @Override
                public void onSuccess(String msg) {
                    destroyServiceAndInvokeGameExit(activity, callback);
                }

                @Override
                public void onFailure(String msg, int code) {
                }
            });
        } else {
            destroyServiceAndInvokeGameExit(activity, callback);
        }
    }

    /**
     * SDK state is destroyed before control goes back to the game. The caller's exitGame takes
     * precedence, and AppUtil ends the process only when no callback is given; with both arguments
     * null only destroy runs.
     */
    private void destroyServiceAndInvokeGameExit(Activity activity, GameExitCallback callback) {
        destroy();
        if (callback != null) {
            callback.exitGame();
        } else if (activity != null) {
            AppUtil.exitGameProcess(activity);
        }
    }

    void onAppExit(GameExitCallback callback) {
        // Only stores the callback in the inherited field; nothing is invoked here.
        mAppExitCallback = callback;
    }

    void doJumpHome(Context context, ApiCallback callback) {
        doApiRequest(100087, callback);
    }

    /**
     * Launches the login activity (request 7003), forwards the result unchanged, and after a
     * success posts requests 7009 and 7010 on mHandler 3000 ms later without callbacks, so their
     * outcome never reaches the caller.
     */
    void doLogin(Context context, final ApiCallback callback) {
        doStartPluginActivity(context, 7003, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
                // 登录成功3秒后发起后续请求
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doApiRequest(7009);
                        doApiRequest(7010);
                    }
                }, 3000);

            }

            @Override
            public void onFailure(String msg, int code) {
                callback.onFailure(msg, code);
            }
        });
    }

    /**
     * Entry point for single-player payment; online games must use doPayRequest. With no active or
     * available network it calls onCallCarrierPay(payInfo, false) and reports the attempt;
     * otherwise it takes the shared pay path with offlineGame true. Exceptions raised in this
     * block are swallowed and printed only in debug mode.
     */
    void doSinglePayRequest(final Context context, final PayInfo payInfo, SinglePayCallback callback) {
        if (!mGameCenterSettings.isSingleGame) {
            throw new RuntimeException("网游支付请调用doPay接口!");
        }
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            if (null == activeNetInfo || !activeNetInfo.isAvailable()) {
                if (callback != null) {
                    callback.onCallCarrierPay(payInfo, false);
                }
                // Example: an amount of 600 gives the detail "amount:600 type:offlineGame carrier
                // pay.".
                doApiRequest(7013,
                        new ReportParam("pay", payInfo.getOrder(), 0,
                                "amount:" + payInfo.getAmount() + " type:" + "offlineGame carrier pay."), null);
            } else {
                doPayRequest(context, payInfo, callback, true);
            }
        } catch (Exception e) {
            if (LogUtils.sDebug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends renewal request 7027. An empty success message is dropped without telling the caller.
     * Code 10501050 turns into a carrier-pay fallback only for a SinglePayCallback; other failures
     * are forwarded. The 7013 report below is sent unconditionally, not from the callback.
     */
    void doRenewPayRequest(final Context context, final PayInfo payInfo, final ApiCallback callback) {
        doApiRequest(7027, payInfo, new ApiCallback() {

            @Override
            public void onSuccess(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (callback != null) {
                    if (10501050 == code && callback instanceof SinglePayCallback) {
                        ((SinglePayCallback) callback).onCallCarrierPay(payInfo, true);
                    } else {
                        callback.onFailure(msg, code);
                    }
                }
            }
        });
        int amount = payInfo.getAmount();
        int renewPrice = payInfo.getmRenewPrice();
        int renewCycle = payInfo.getmRenewCycle();
        String procudtId = payInfo.getmWithholdProcudtId();
        String callbackUrl = payInfo.getmSignCallbackUrl();
        int typeExt = payInfo.getType();
        String cpOrder = payInfo.getOrder();
        doApiRequest(7013,
                new ReportParam("pay", payInfo.getOrder(), 0, "firstMonthPrice:" + amount
                        + " renewPrice:" + renewPrice + " renewCycle:" + renewCycle + " withholdProcudtId:" + procudtId
                        + " signCallbackUrl:" + callbackUrl + " type:" + "application typeExt:" + typeExt + " CpOrder:" + cpOrder), null);
    }

    void doCancelRenewRequest(String sequenceNumber, ApiCallback callback) {
        doApiRequest(7028, sequenceNumber, callback);
    }

    /**
     * Entry point for online payment; it throws for single-player games, which must use
     * doSinglePayRequest.
     */
    void doPayRequest(final Context context, final PayInfo payInfo, final ApiCallback callback) {
        if (mGameCenterSettings.isSingleGame) {
            throw new RuntimeException("单机支付请调用doSinglePay接口!");
        }
        doPayRequest(context, payInfo, callback, false);
    }

    /**
     * Sends request 7008 and then reports it through 7013. A non-empty success message goes either
     * straight to the caller (offline games when SDK_JAR_VERSION is at least 210) or to a
     * PayResultReceiver that listens for the two pay-result actions; an empty message produces no
     * callback.
     */
    private void doPayRequest(final Context context, final PayInfo payInfo, final ApiCallback callback, final boolean offlineGame) {
        doApiRequest(7008, payInfo, new ApiCallback() {

            @Override
            public void onSuccess(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    // jar版本>=210的离线游戏，不走PayResultReceiver，直接回调onSuccess
                    if (Constants.SDK_JAR_VERSION >= 210 && offlineGame) {
                        callback.onSuccess(msg);
                    } else {
                        IntentFilter payResultFilter = new IntentFilter();
                        payResultFilter.addAction("nearme.pay.response");
                        payResultFilter.addAction("nearme.plugin.aciton.notify.cp_sms_pay");
                        // Here this refers to the anonymous ApiCallback, not to GCInternalImpl.
                        new PayResultReceiver(msg, callback, this).register(context, payResultFilter);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (callback != null) {
                    if (10501050 == code && callback instanceof SinglePayCallback) {
                        ((SinglePayCallback) callback).onCallCarrierPay(payInfo, true);
                    } else {
                        callback.onFailure(msg, code);
                    }
                }
            }
        });
        // Example: online order "A1" with amount 600 and type 1 gives the detail "amount:600
        // type:onlineGame pay. typeExt:1 CpOrder:A1".
        String payInfoType = offlineGame ? "offlineGame" : "onlineGame";
        payInfoType += " pay.";
        int amount = payInfo.getAmount();
        int typeExt = payInfo.getType();
        String cpOrder = payInfo.getOrder();
        doApiRequest(7013,
                new ReportParam("pay", payInfo.getOrder(), 0, "amount:" + amount
                        + " type:" + payInfoType + " typeExt:" + typeExt + " CpOrder:" + cpOrder), null);
    }

    void doGetUserInfo(ReqUserInfoParam reqUserInfoParam, ApiCallback callback) {
        doApiRequest(7011, reqUserInfoParam, callback);
    }

    void doGetTokenAndSsoid(ApiCallback callback) {
        doApiRequest(7012, callback);
    }

    void doGetVerifiedInfo(ApiCallback callback) {
        doApiRequest(7018, callback);
    }

    void doGetForumUrl(ApiCallback callback) {
        doApiRequest(7021, callback);
    }

    void doReportData(ReportParam param) {
        doApiRequest(7013, param);
    }

    void doReportUserGameInfoData(ReportUserGameInfoParam reportPara, ApiCallback callback) {
        doApiRequest(7022, reportPara, callback);
    }

    void doJumpPostsDetail(String posts, ApiCallback callback) {
        doApiRequest(7025, posts, callback);
    }

    void doJumpGameRecommend(String origin, String secret, ApiCallback apiCallback) {
        GRParams grParams = new GRParams(origin, secret);
        doApiRequest(7026, grParams, apiCallback);
    }

    /**
     * Uses the no-arg GRParams with only the two package names set; the upload below sets only
     * orderId.
     */
    void doCheckGameRecommendSetup(String masterPkgName, String slavePkgName, ApiCallback apiCallback) {
        GRParams grParams = new GRParams();
        grParams.setMasterPkgName(masterPkgName);
        grParams.setSlavePkgName(slavePkgName);
        doApiRequest(7029, grParams, apiCallback);
    }

    void doUploadGameRecommendAward(String orderId, ApiCallback apiCallback) {
        GRParams grParams = new GRParams();
        grParams.setOrderId(orderId);
        doApiRequest(7030, grParams, apiCallback);
    }

    void doGetVIPGrade(ApiCallback callback) {
        doApiRequest(7020, callback);
    }

    /**
     * Starts the game-center app by its launch intent. If that package is not installed the intent
     * is null and nothing happens, not even the report. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. The report is sent only if startActivity did
     * not throw.
     */
    void launchGameCenter(Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.nearme.gamecenter");
            if (intent != null) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                doApiRequest(7013,
                        new ReportParam("100163", "6301", 0, context.getPackageName()), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void doJumpGCPrivilegePage(ApiCallback callback) {
        doApiRequest(7023, callback);
    }

    /**
     * Maps a plugin request code to the simple name of the activity to launch; codes other than
     * 7015 and 7003 get null.
     */
    @Override
    protected String getTargetComponent(int requestCode) {
        String cName = null;
        switch (requestCode) {
            case 7015:
                cName = "GameExitGuiderActivity";
                break;
            // The brand-specific login activity is chosen only when Build.BRAND matches
            // case-insensitively and some activity resolves the account login action; otherwise
            // the generic LoginActivity is used.
            case 7003:
                // oneplus手机单独处理
                Intent check = new Intent("com.oneplus.account.action.login");
                // 如果是ONEPLUS品牌，且能识别，则为OnePlusAccount
                if (Build.BRAND.equalsIgnoreCase("ONEPLUS")
                        && check.resolveActivity(mContext.getPackageManager()) != null) {
                    cName = "OnePlusLoginActivity";
                } else {
                    cName = "LoginActivity";
                }
                break;
        }
        return cName;
    }

    /**
     * Single-player games ask the instrumentation hook; online games read the key_launch_from_ogc
     * extra, which defaults to false. A negative answer falls back to the task or process list.
     * Exceptions are swallowed: a null intent in online mode throws at once, so the list scan is
     * skipped and the result is false.
     */
    static boolean startFromGameCenter(Context context, Intent intent) {
        LogUtils.log("GCInternalImpl", "startFromGameCenter call.");
        boolean startFromGameCenter = false;
        try {
            if (isSingle) {
                startFromGameCenter = ProxyInstrumentationImp.startFromOgc();
            } else {
                startFromGameCenter = intent.getBooleanExtra("key_launch_from_ogc", false);
            }
            LogUtils.log("GCInternalImpl", "startFromGameCenter hook result = " + startFromGameCenter);

            if (!startFromGameCenter) {
                // 查看紧随本游戏之后的任务/进程是否为游戏中心
                final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List tasks = null;
                // Before Lollipop the five most recent tasks are read; from Lollipop on, running
                // app processes are read instead, and getTaskName handles either element type.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    tasks = am.getRunningTasks(5);
                } else {
                    tasks = am.getRunningAppProcesses();
                }
                if (tasks != null) {
                    String myProcessName = context.getPackageName();
                    boolean myProcessFound = false;
                    // The first entry that starts with this package name is found, further entries
                    // of this package such as a ":remote" process are skipped, and only the next
                    // other entry is checked. Example: [game, game:remote, game-center process]
                    // gives true; [game, launcher, game-center process] gives false because the
                    // loop breaks at the launcher.
                    for (int i = 0; i < tasks.size(); i++) {
                        String pkgName = getTaskName(tasks.get(i));
                        if (pkgName.startsWith(myProcessName)) {
                            myProcessFound = true;
                            continue;
                        }
                        if (myProcessFound) {
                            if (pkgName.startsWith("com.nearme.gamecenter")) {
                                startFromGameCenter = true;
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.sDebug) {
                e.printStackTrace();
            }
        }
        LogUtils.log("GCInternalImpl", "startFromGameCenter result = " + startFromGameCenter);
        return startFromGameCenter;
    }

    /**
     * Returns the base activity's package for a RunningTaskInfo and the process name for anything
     * else. Missing names become "", so the caller can call startsWith without a null check.
     */
    private static String getTaskName(Object task) {
        String result = null;
        if (task != null) {
            if (task instanceof ActivityManager.RunningTaskInfo) {
                ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) task;
                ComponentName component = info.baseActivity;
                if (component != null) {
                    result = component.getPackageName();
                }
            } else {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) task;
                result = info.processName;
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Same request code as doJumpHome, but sent without a callback.
     */
    public void jumpHome() {
        doApiRequest(100087);
    }

    public void jumpLeisureSubject() {
        doApiRequest(7031);
    }

    public void checkPayResult(String order, ApiCallback apiCallback) {
        doApiRequest(7032, order, apiCallback);
    }

    /**
     * The age is passed as the payload of request 100088.
     */
    public void modifyAge(int age) {
        doApiRequest(100088, age);
    }
}
