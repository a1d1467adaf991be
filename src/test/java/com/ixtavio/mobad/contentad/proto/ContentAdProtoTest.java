/*
 * Checks that the ad request and response messages survive an encode/decode round trip through
 * their ADAPTERs, and that builders reject a missing required field. ad(id) fills every field of
 * an Ad, including one Mat and one Track with two URLs. Nested and repeated fields are therefore
 * part of the comparison. Equality of the decoded object relies on the generated equals, and two
 * spot checks confirm list order and nested values.
 */
package com.ixtavio.mobad.contentad.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentAdProtoTest {

    /**
     * Sets each field the tests need, with distinct id and meterialId per call so the two ads in
     * the response differ.
     */
    private static Ad ad(String id) {
        return new Ad.Builder().id(id).typeCode("2").styleCode("1").countdown(5L).showSkipBn(true)
                .reqInterval(30).actionType(1).meterialId("m-" + id).forceJsInit(false).gbClickToas(false)
                .mats(Collections.singletonList(new Mat.Builder().url("http://127.0.0.1/v.mp4").size(10L).build()))
                .tracks(Collections.singletonList(new Track.Builder().event(1).urls(Arrays.asList("a", "b")).build()))
                .surfingType(SurfingType.values()[0])
                .build();
    }

    @Test
    public void requestAndResponseSurviveARoundTrip() throws Exception {
        Request request = new Request.Builder().protocolVersion("1.0")
                .header(new AdContentRequestHeader.Builder().requestId("r1").manu("m").model("x")
                        .androidVersion("15").timeStamp(1L).net("wifi").sdkVc(1).sdkVn("1.0").build())
                .data(new AdContentRequestData.Builder().appID("app").downPullTimes(0)
                        .adData(new AdContentRequestDataAd.Builder().posId("pos1").build()).build())
                .build();
        // Whole-object equality after encode then decode, covering header, data and nested ad
        // data.
        assertEquals(request, Request.ADAPTER.decode(Request.ADAPTER.encode(request)));

        Response response = new Response.Builder().code(0).desc("ok")
                .data(new AdContentResponseData.Builder().resId("res")
                        .renderingStrategy(Arrays.asList(1, 2, 3))
                        .adData(new AdContentResponseDataAd.Builder().expireSeconds(60)
                                .adPosData(new AdPosData.Builder().templateId("t").posType(5)
                                        .ads(Arrays.asList(ad("a1"), ad("a2"))).build()).build()).build())
                .build();
        Response decoded = Response.ADAPTER.decode(Response.ADAPTER.encode(response));
        assertEquals(response, decoded);
        // Repeated fields keep their order, so the second ad is still "a2".
        assertEquals("a2", decoded.data.adData.adPosData.ads.get(1).id);
        assertEquals(Arrays.asList("a", "b"), decoded.data.adData.adPosData.ads.get(0).tracks.get(0).urls);
    }

    @Test
    public void buildFailsOnAMissingRequiredField() {
        // posType is left unset. build() is expected to throw IllegalStateException naming the
        // missing field, which the next line checks.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new AdPosData.Builder().templateId("t").build());
        assertTrue(e.getMessage(), e.getMessage().contains("posType"));
    }
}
