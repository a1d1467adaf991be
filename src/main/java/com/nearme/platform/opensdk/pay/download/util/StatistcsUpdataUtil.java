/*
 * Reports payment SDK events to a statistics endpoint. Each report flows through the same steps.
 * The payment request fields become an event record, and a small map of order fields plus optional
 * extras is stored in it as a JSON string. The record's JSON is flattened into a string map, and
 * that map is wrapped as the tags of an upload envelope. The envelope is then posted on a
 * background thread. payStart and the two-argument dialogShow are shortcuts into the
 * three-argument dialogShow.
 */
package com.nearme.platform.opensdk.pay.download.util;

import android.os.Build;
import android.util.Log;

import com.nearme.platform.opensdk.pay.PayRequest;
import com.nearme.platform.opensdk.pay.download.util.http.HttpHeaderParams;
import com.nearme.platform.opensdk.pay.download.util.http.PostUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报工具类
 */
public class StatistcsUpdataUtil {

    /**
     * These ids are passed as eventId to dialogShow and end up in the event's eventid field.
     */
    public static final String EVENT_ID_SDK_DOWNLOAD = "event_id_sdk_download";//sdk检测完成后的下载

    public static final String EVENT_ID_SDK_INSTALL_SUCCESS = "event_id_sdk_install_success";//安装成功

    public static final String EVENT_ID_SDK_CHECK_DIALOG_NEXT = "event_id_sdk_check_dialog_next";//点击继续支付

    public static final String EVENT_ID_SDK_CHECK_DIALOG_CANCEL = "event_id_sdk_check_dialog_cancel";//点击取消支付

    public static final String EVENT_ID_SDK_DIALOG_INSTALL = "event_id_sdk_dialog_install";//显示安装的dialog

    public static final String EVENT_ID_SDK_DIALOG_INSTALL_NEXT = "event_id_sdk_dialog_install_next";//点击安装

    public static final String EVENT_ID_SDK_DIALOG_INSTALL_CANCEL = "event_id_sdk_dialog_install_cancel";//点击取消安装

    public static final String EVENT_ID_SDK_DIALOG_UPDATE = "event_id_sdk_dialog_update";//显示升级的dialog

    public static final String EVENT_ID_SDK_DIALOG_UPDATE_NEXT = "event_id_sdk_dialog_update_next";//点击升级

    public static final String EVENT_ID_SDK_DIALOG_UPDATE_CANCEL = "event_id_sdk_dialog_update_cancel";//点击取消升级

    public static final String EVENT_ID_SDK_DOWNLOAD_STORE = "event_id_sdk_download_store";//安装过程中进入应用市场

    public static final String EVENT_ID_SDK_DOWNLOAD_SUCCESS = "event_id_sdk_download_success";//应用市场下载成功

    public static final String EVENT_ID_SDK_PAY_START = "event_id_sdk_pay_start";//支付SDK唤起  失败和成功都可以上传

    public static final String EVENT_ID_SDK_PARAMS_ERROR = "event_id_sdk_params_error";//参数错误的时候


    public static void dialogShow(PayRequest payRequest, String eventId) {
        dialogShow(payRequest, eventId, null);
    }

    public static void dialogShow(PayRequest payRequest, String eventId, Map<String, String> info){
        try{
            // A null payRequest throws here, and the catch below swallows it, so nothing is sent.
            final EventEntity eventEntity = getEntity(payRequest,eventId );
            //这里只回传基本支付分类信息
            Map<String,String> map = new HashMap<String, String>();
            map.put("countryCode",payRequest.mCountryCode);
            map.put("partnerId", payRequest.mPartnerId);
            map.put("partnerOrder",payRequest.mPartnerOrder);
            map.put("sdkVersion", "1.3.15");
            // Extras are added after the base keys, so an info key such as "countryCode" replaces
            // the base value.
            if(info != null){
                map.putAll(info);
            }
            JSONObject json = new JSONObject(map);
            // detail holds the map as a JSON string, so it is nested as text inside the event
            // rather than as an object.
            eventEntity.detail = json.toString();
            String eventStr = eventEntity.toJson();
            // The event JSON is parsed back into a flat map of strings, which becomes the tags
            // object of the upload body.
            Map<String, String> eventMap = getMap(eventStr);
            final String body = buildUploadBody(eventMap);
            final Map<String, String> headers = HttpHeaderParams.getHeaderParams(payRequest);
            // This sets or replaces Content-Type in the header map returned for this request.
            headers.put("Content-Type", "application/octet-stream");
            final String countryCode = payRequest.mCountryCode;
            // The post runs on a new, unjoined thread, so the caller is not blocked by the network
            // call. The response is only logged. Exceptions thrown inside run are not covered by
            // the surrounding catch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String msg = PostUtils.post(body.getBytes(), headers, countryCode);
                    Log.e("PostUtils",msg);
                }
            }).start();
        } catch (Exception e) {
        }

    }

    private static String buildUploadBody(Map<String, String> map) {
        StatistcsUploadEntity statistcsUploadEntity = new StatistcsUploadEntity();
        statistcsUploadEntity.setTags(map);
        return statistcsUploadEntity.toJson();
    }

    /**
     * The status is encoded as "1" or "0" under "result" and the message under "msg". Both pass in
     * as extras, so they land in the detail JSON next to the order fields.
     */
    public static void payStart(PayRequest payRequest, boolean status, String message){
        HashMap<String, String> map = new HashMap<String, String>(2);
        map.put("result", status ? "1" : "0");
        map.put("msg", message);
        dialogShow(payRequest, StatistcsUpdataUtil.EVENT_ID_SDK_PAY_START, map);
    }

    /**
     * Copies the request's region, partner, source, package and app version into a fresh event.
     * clttime is the current time in milliseconds, as a string.
     */
    private static EventEntity getEntity(PayRequest restRequest , String eventId ){
        EventEntity eventEntity = new EventEntity();
        eventEntity.region = restRequest.mCountryCode;
        eventEntity.chan =restRequest.mPartnerId;
        eventEntity.schan =restRequest.mSource;
        eventEntity.ctype ="APP";
        eventEntity.pkg = restRequest.mPackageName;
        eventEntity.appver = restRequest.mAppVersion;
        eventEntity.sysid = "20151";
        eventEntity.eventid = eventId;
        eventEntity.svrtime = 0L;
        eventEntity.clttime = "" + System.currentTimeMillis();
        return eventEntity;
    }

    /**
     * This is the upload envelope. The timestamp is captured when the object is constructed, and
     * the tags hold the flattened event map.
     */
    private static class StatistcsUploadEntity implements Serializable {
        private static final long serialVersionUID = 1233461846756430877L;
        public static final String LOG_TAG_ID = "2015198";
        private String event = LOG_TAG_ID;
        private long timestamp = System.currentTimeMillis();
        private String value = "";
        private String endpoint = "";
        private Map<String, String> tags;

        public void setTags(Map<String, String> tags) {
            this.tags = tags;
        }

        /**
         * A JSONException stops filling the object, and whatever keys were already put are still
         * returned.
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event", event);
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("value", endpoint);
                jsonObject.put("endpoint", endpoint);
                JSONObject jb = new JSONObject(tags);
                jsonObject.put("tags", jb);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject.toString();
        }
    }

    /**
     * This is the per-event record. All string fields start empty except those set by getEntity,
     * dialogShow or initialized here.
     */
    private static class EventEntity implements Serializable {
        private static final long serialVersionUID = 6750474383952644561L;
        public String imei = "000000000000000";
        public String model = "";
        public String carrier = "";
        public String romver = "";
        public String osver = "";
        public String androidver = "";
        public String net = "";
        public String ip = "";
        public String uuid = "";
        public String oaid = "";
        public String vaid = "";
        public String aaid = "";
        public String apid = "";
        public String mac = "";
        public String ssid = "";
        public String bssid = "";
        public String lng = "";
        public String lat = "";
        public String lbs = "";
        public String region = "";
        public String chan = "";
        public String schan = "";
        public String ctype = "";
        public String cver = "";
        public String pkg = "";
        public String appver = "";
        public String sysid = "";
        public String eventid = "";
        public String uid = "";
        public String ssoid = "";
        public String detail = "";
        public String clttime;
        public long svrtime;

        /**
         * The result lists the fields one by one, and androidver comes from the running device's
         * Build.VERSION.RELEASE instead of the androidver field. On a JSONException, the keys put
         * so far are returned.
         */
        public String toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("imei", imei);
                object.put("carrier", carrier);
                object.put("romver", romver);
                object.put("osver", osver);
                object.put("androidver", android.os.Build.VERSION.RELEASE);
                object.put("net", net);
                object.put("ip", ip);
                object.put("uuid", uuid);
                object.put("oaid", oaid);
                object.put("vaid", vaid);
                object.put("aaid", aaid);
                object.put("apid", apid);
                object.put("mac", mac);
                object.put("ssid", ssid);
                object.put("bssid", bssid);
                object.put("lng", lng);
                object.put("lat", lat);
                object.put("lbs", lbs);
                object.put("lat", lat);

                object.put("ssoid", ssoid);
                object.put("detail", detail);
                object.put("clttime", clttime);

                object.put("model", model);
                object.put("region", region);
                object.put("chan", chan);
                object.put("schan", schan);
                object.put("ctype", ctype);
                object.put("cver", cver);
                object.put("pkg", pkg);
                object.put("sysid", sysid);
                object.put("appver", appver);
                object.put("eventid", eventid);
                object.put("uid", uid);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * 将json字符串转成map
     */
    public static Map<String, String> getMap(String jsonString) {
        // Returns null when the string is not valid JSON. getString turns each value into its
        // string form, so {"a":1} becomes a map with "a" mapped to "1".
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<String, String>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
