// Stands in for the ad server: answers each contentad Request on 127.0.0.1 with one ad for a known position or an error for an unknown one, and serves the ad's video.
package com.ixtavio.mobad;

import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdContentResponseData;
import com.ixtavio.mobad.contentad.proto.AdContentResponseDataAd;
import com.ixtavio.mobad.contentad.proto.AdPosData;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.contentad.proto.Request;
import com.ixtavio.mobad.contentad.proto.Response;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;
import okio.Okio;

public class AdServer extends Dispatcher implements Closeable {

    /** The answer's code for a position the server does not know. */
    public static final int CODE_UNKNOWN_POSITION = 1001;
    /** The reward video position type. */
    public static final int POS_TYPE_REWARD_VIDEO = 5;

    public final MockWebServer server = new MockWebServer();
    private final ByteString video;
    private final Map<String, Ad> ads = new ConcurrentHashMap<>();

    public AdServer() throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream("material.mp4")) {
            video = Okio.buffer(Okio.source(in)).readByteString();
        }
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The address that AdLoader.setServerUrl takes. */
    public String url() {
        return server.url("/ad").toString();
    }

    /**
     * Makes posId known: its ad's click does actionType (2 and 3 download pkg), its reward scene
     * is rewardScene, its material is the video, with the video's md5, and its landing page is served here.
     */
    public void addPosition(String posId, int actionType, int rewardScene, String pkg) {
        Mat mat = new Mat.Builder().url(server.url("/material/" + posId + ".mp4").toString())
                .md5(video.md5().hex()).size((long) video.size()).build();
        ads.put(posId, new Ad.Builder().id("ad-" + posId).typeCode("5").styleCode("1").countdown(0L)
                .showSkipBn(true).reqInterval(0).actionType(actionType).meterialId("mat-" + posId)
                .forceJsInit(false).gbClickToas(false).extraAction(rewardScene).pkg(pkg)
                .targetUrl(server.url("/landing/" + posId + ".html").toString())
                .mats(Collections.singletonList(mat)).build());
    }

    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        if ("GET".equals(recorded.getMethod()) && recorded.getPath().startsWith("/material/")) {
            return new MockResponse().setBody(new Buffer().write(video));
        }
        if (recorded.getPath().startsWith("/landing/")) {
            return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>ad landing page</body></html>");
        }
        Request request;
        try {
            request = Request.ADAPTER.decode(recorded.getBody().readByteString());
        } catch (IOException | RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        String posId = request.data.adData != null ? request.data.adData.posId : null;
        Ad ad = posId != null ? ads.get(posId) : null;
        Response response = ad == null
                ? new Response.Builder().code(CODE_UNKNOWN_POSITION).desc("unknown position " + posId).build()
                : new Response.Builder().code(0).desc("ok").data(new AdContentResponseData.Builder()
                        .resId(request.header.requestId).adData(new AdContentResponseDataAd.Builder().expireSeconds(1800)
                                .adPosData(new AdPosData.Builder().templateId("reward").posType(POS_TYPE_REWARD_VIDEO)
                                        .ads(Collections.singletonList(ad.newBuilder().traceId(request.header.requestId).build()))
                                        .build()).build()).build()).build();
        return new MockResponse().setBody(new Buffer().write(Response.ADAPTER.encode(response)));
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
