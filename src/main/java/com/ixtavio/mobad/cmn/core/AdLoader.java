/*
 * Sends the ad server one protobuf-encoded contentad Request over OkHttp, decodes the Response and
 * turns the first ad and its first material into an AdResponse. Each load runs on one background
 * thread, and every outcome is posted to the main looper as onLoadSuccess or onLoadFail. Before
 * the ad is reported, the material is fetched to the path MaterialFileResolver gives for its url,
 * unless a file is already there. serverUrl must be set through setServerUrl before load is
 * called.
 */
package com.ixtavio.mobad.cmn.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.an.logan.LoganLog;
import com.ixtavio.cmn.an.syssvc.net.NetworkUtils;
import com.ixtavio.cmn.file.MaterialFileResolver;
import com.ixtavio.cmn.sdk.SdkInfo;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdContentRequestData;
import com.ixtavio.mobad.contentad.proto.AdContentRequestDataAd;
import com.ixtavio.mobad.contentad.proto.AdContentRequestHeader;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.contentad.proto.Request;
import com.ixtavio.mobad.contentad.proto.Response;
import com.ixtavio.mobad.model.api.LoadRequest;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.model.entity.ad.AdResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Loads ads: sends the ad server one contentad Request for the position, takes the first ad of
 * the answer and fetches its material file to where MaterialFileResolver finds it. The outcome
 * reaches the listener on the main thread.
 */
public final class AdLoader {

    private static final String TAG = "AdLoader";
    public static final String PROTOCOL_VERSION = "1.0";
    /** No answer, or an answer or material that could not be had. */
    public static final int ERROR_NETWORK = -1;
    /** The server answered without an ad with a material. */
    public static final int ERROR_NO_AD = -2;
    /**
     * Content type of the POST body, which holds the encoded Request bytes.
     */
    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");
    private static final AdLoader INSTANCE = new AdLoader();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * One thread runs the loads one at a time, in the order load was called, so a slow material
     * fetch holds back every later load.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /** The ad server, a setting of the host app (runs use 127.0.0.1); loads fail until it is set. */
    private volatile String serverUrl;

    public interface LoadListener {
        void onLoadSuccess(int ecpm, AdResponse adResponse);

        void onLoadFail(int errCode, String msg, AdData adData);
    }

    private AdLoader() {
    }

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Loads an ad of adType for posId. token names the request to the server; ecpm is the price
     * the ad was bid at, handed back with the outcome.
     */
    public void load(final Context context, final String posId, final int adType, final String token, final int ecpm,
                     LoadRequest request, final LoadListener listener) {
        LoganLog.debug(TAG, "load posId=" + posId + ",adType=" + adType + ",ecpm=" + ecpm);
        // All network and file work runs on the executor, so load returns at once and can be
        // called from the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = send(context, posId, token);
                    // ads stays null when data or adData is missing; a missing adPosData throws
                    // inside the try instead and ends as ERROR_NETWORK.
                    List<Ad> ads = response.data != null && response.data.adData != null
                            ? response.data.adData.adPosData.ads : null;
                    // The server's own code is checked first and passed through as errCode with
                    // desc as the message; only code 0 goes on to look at the ads.
                    if (response.code != 0) {
                        fail(listener, response.code, response.desc, ecpm);
                    } else if (ads == null || ads.isEmpty() || ads.get(0).mats.isEmpty()) {
                        fail(listener, ERROR_NO_AD, "no ad", ecpm);
                    } else {
                        // Only the first material of the first ad is fetched; later ads and
                        // materials are not read here.
                        MaterialFileData file = fetch(context, ads.get(0).mats.get(0));
                        // Built on the worker thread and kept final, so the posted Runnable can
                        // hand it to the listener on the main thread.
                        final AdResponse adResponse = new AdResponse(new AdItemData(ads.get(0)), file);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadSuccess(ecpm, adResponse);
                            }
                        });
                    }
                } catch (Exception e) {
                    LoganLog.error(TAG, "load", e);
                    // Any exception lands here, including an HTTP error status, a decode failure
                    // or a null serverUrl, and the listener gets the exception's toString as the
                    // message.
                    fail(listener, ERROR_NETWORK, String.valueOf(e), ecpm);
                }
            }
        });
    }

    private Response send(Context context, String posId, String token) throws IOException {
        // requestId falls back to "" when token is null; the header carries the device, the
        // network type, the current time and the SDK version, and downPullTimes is always 0.
        Request request = new Request.Builder().protocolVersion(PROTOCOL_VERSION)
                .header(new AdContentRequestHeader.Builder().requestId(token != null ? token : "")
                        .manu(Build.MANUFACTURER).model(Build.MODEL).androidVersion(Build.VERSION.RELEASE)
                        .net(NetworkUtils.getNetworkType(context)).timeStamp(System.currentTimeMillis())
                        .sdkVc(SdkInfo.getSdkVersionCode()).sdkVn(SdkInfo.getSdkVersion()).build())
                .data(new AdContentRequestData.Builder().pkgName(context.getPackageName()).downPullTimes(0)
                        .adData(new AdContentRequestDataAd.Builder().posId(posId).build()).build())
                .build();
        // OkHttp rejects a null url, which makes the load fail with ERROR_NETWORK.
        okhttp3.Request http = new okhttp3.Request.Builder().url(serverUrl)
                .post(RequestBody.create(PROTOBUF, Request.ADAPTER.encode(request))).build();
        // try-with-resources closes the response; decode reads the body fully before that happens.
        try (okhttp3.Response answer = client.newCall(http).execute()) {
            if (!answer.isSuccessful()) {
                throw new IOException("HTTP " + answer.code());
            }
            return Response.ADAPTER.decode(answer.body().source());
        }
    }

    private MaterialFileData fetch(Context context, Mat mat) throws IOException {
        File file = MaterialFileResolver.getFile(context, mat.url);
        // A material file already present under the resolved path counts as cached and is not
        // downloaded again.
        if (!file.isFile()) {
            try (okhttp3.Response answer = client.newCall(new okhttp3.Request.Builder().url(mat.url).build()).execute()) {
                if (!answer.isSuccessful()) {
                    throw new IOException("material HTTP " + answer.code());
                }
                // The parent folder must exist before the sink can open the .part file inside it.
                file.getParentFile().mkdirs();
                // Bytes go to a .part sibling and are renamed only after the whole body is
                // written, so a broken download never leaves a file that the isFile check above
                // would take for a cached material.
                File part = new File(file.getPath() + ".part");
                try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                    sink.writeAll(answer.body().source());
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
            }
        }
        // The result carries the material's url and md5, not the local path, so readers find the
        // file again through MaterialFileResolver and the url.
        return new MaterialFileData(mat.url, mat.md5);
    }

    /**
     * Failures go to the main thread like successes, with an AdData that carries the bid ecpm back
     * to the caller.
     */
    private static void fail(final LoadListener listener, final int code, final String msg, final int ecpm) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFail(code, msg, new AdData(ecpm));
            }
        });
    }

    private static void post(Runnable runnable) {
        // A Handler on the main looper is created for each post; posts made from the single load
        // thread keep their order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
