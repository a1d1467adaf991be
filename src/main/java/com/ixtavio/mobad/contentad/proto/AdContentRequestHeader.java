/*
 * Defines an immutable Wire protobuf message for an ad-content request header, holding thirty
 * tagged fields: strings, one boolean, int32 values and one int64. Callers fill an
 * AdContentRequestHeader.Builder, either directly or through newBuilder() on an existing header,
 * and build() turns it into an instance only when the eight required fields are non-null. The
 * nested adapter drives the wire format: decode reads tags into a fresh Builder and finishes with
 * build(), and encode writes known fields in tag order 1 to 30 followed by any preserved unknown
 * bytes. equals, hashCode, toString, encode and encodedSize all treat a null optional field as
 * absent and expect the required fields to be non-null.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Every field is final, and instances come from the constructors, Builder.build() or
 * ADAPTER.decode. Equality and hashing also cover the preserved unknown-field bytes, so two
 * headers decoded from inputs that differ only in an unrecognised tag compare unequal.
 */
public final class AdContentRequestHeader extends Message<AdContentRequestHeader, AdContentRequestHeader.Builder> {
   /**
    * Single codec shared by every instance. The constructor passes it to Message, so encoding
    * through the base class also goes through the nested adapter below.
    */
   public static final ProtoAdapter<AdContentRequestHeader> ADAPTER = new AdContentRequestHeader.AdContentRequestHeaderAdapter();
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_ANDROIDVERSION = "";
   public static final String DEFAULT_ANID = "";
   public static final String DEFAULT_APPSTOREVN = "";
   public static final String DEFAULT_CARRIER = "";
   public static final String DEFAULT_DUID = "";
   public static final String DEFAULT_GUID = "";
   public static final String DEFAULT_IMEI = "";
   public static final String DEFAULT_INSTANTAPPVC = "";
   public static final String DEFAULT_INSTANTGAMEVC = "";
   public static final String DEFAULT_LANGUAGE = "";
   public static final String DEFAULT_LAT = "";
   public static final String DEFAULT_LON = "";
   public static final String DEFAULT_MAC = "";
   public static final String DEFAULT_MANU = "";
   public static final String DEFAULT_MODEL = "";
   public static final String DEFAULT_NET = "";
   public static final String DEFAULT_OSVERSION = "";
   public static final String DEFAULT_OUID = "";
   public static final String DEFAULT_REGION = "";
   public static final String DEFAULT_REQUESTID = "";
   public static final String DEFAULT_ROMVERSION = "";
   public static final String DEFAULT_SDKVN = "";
   public static final String DEFAULT_UA = "";
   public static final Boolean DEFAULT_OUIDSTATUS = false;
   public static final Integer DEFAULT_SCREENH = 0;
   public static final Integer DEFAULT_SCREENW = 0;
   public static final Integer DEFAULT_SCREENORI = 0;
   public static final Long DEFAULT_TIMESTAMP = 0L;
   public static final Integer DEFAULT_APPSTOREVC = 0;
   public static final Integer DEFAULT_SDKVC = 0;
   /**
    * Optional int32 at tag 18. Null means absent: encode, encodedSize and toString skip it, and
    * decode leaves it null when tag 18 never arrives.
    */
   @WireField(
      tag = 18,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
   )
   public final Integer appStoreVc;
   @WireField(
      tag = 19,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String appStoreVn;
   @WireField(
      tag = 28,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String carrier;
   /**
    * Optional string at tag 4. Presence depends only on null, so an empty string set here is still
    * written as a tag with a zero length.
    */
   @WireField(
      tag = 4,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String duId;
   @WireField(
      tag = 5,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String guId;
   /**
    * Optional string at tag 2, decoded and encoded with the plain STRING adapter. A repeated tag 2
    * in the input keeps only the last value.
    */
   @WireField(
      tag = 2,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String imei;
   @WireField(
      tag = 21,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String instantAppVc;
   @WireField(
      tag = 20,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String instantGameVc;
   @WireField(
      tag = 23,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String language;
   /**
    * lat and lon (tags 25 and 26) are held as strings, not numbers. They are encoded as
    * length-delimited UTF-8 text, and whatever text the caller sets is sent as is.
    */
   @WireField(
      tag = 25,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String lat;
   @WireField(
      tag = 26,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String lon;
   @WireField(
      tag = 7,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String mac;
   /**
    * First of the eight REQUIRED fields, with model, androidVersion, timeStamp, net, sdkVc, sdkVn
    * and requestId. Builder.build() refuses to produce a header while any of them is null, and
    * encode writes them without checking for null.
    */
   @WireField(
      tag = 9,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
   )
   public final String manu;
   @WireField(
      tag = 10,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
   )
   public final String model;
   @WireField(
      tag = 27,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
   )
   public final String net;
   @WireField(
      tag = 12,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String osVersion;
   @WireField(
      tag = 3,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String ouId;
   /**
    * Tri-state: null is absent, and false or true is written. BOOL is a one-byte varint, so with
    * its one-byte key for tag 8 it costs 2 bytes when set.
    */
   @WireField(
      tag = 8,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL"
   )
   public final Boolean ouidStatus;
   @WireField(
      tag = 22,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String region;
   /**
    * Required tag 1. toString always starts with it, and encode always writes it first.
    */
   @WireField(
      tag = 1,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
   )
   public final String requestId;
   @WireField(
      tag = 13,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String romVersion;
   /**
    * Declaration order differs from tag order: screenW is tag 15 but is declared after screenOri
    * (tag 16). decode, encode and the constructor arguments all follow tags, not declaration
    * order.
    */
   @WireField(
      tag = 14,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
   )
   public final Integer screenH;
   @WireField(
      tag = 16,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
   )
   public final Integer screenOri;
   @WireField(
      tag = 15,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
   )
   public final Integer screenW;
   /**
    * Required int32 at tag 29. As in standard protobuf, a negative int32 is written as a 10-byte
    * varint, so sdkVc = -1 costs a 2-byte key plus 10 bytes, 12 in all.
    */
   @WireField(
      tag = 29,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer sdkVc;
   @WireField(
      tag = 30,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
   )
   public final String sdkVn;
   /**
    * Required int64 at tag 17. Tags 16 and above need a two-byte key, so a timeStamp of 0 encodes
    * as 2 + 1 = 3 bytes.
    */
   @WireField(
      tag = 17,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
   )
   public final Long timeStamp;
   @WireField(
      tag = 24,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String ua;
   @WireField(
      tag = 6,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
   )
   public final String anId;
   /**
    * Required string at tag 11. It is declared last here but is the third required field written
    * by encode, after requestId and manu... model.
    */
   @WireField(
      tag = 11,
      adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
   )
   public final String androidVersion;

   /**
    * Convenience form that attaches no unknown fields. It does no checks, so a caller using it
    * directly must pass non-null values for the eight required fields; equals, hashCode and
    * toString use them directly.
    */
   public AdContentRequestHeader(String requestId, String imei, String ouId, String duId, String guId, String anId, String mac, Boolean ouidStatus, String manu, String model, String androidVersion, String osVersion, String romVersion, Integer screenH, Integer screenW, Integer screenOri, Long timeStamp, Integer appStoreVc, String appStoreVn, String instantGameVc, String instantAppVc, String region, String language, String ua, String lat, String lon, String net, String carrier, Integer sdkVc, String sdkVn) {
      this(requestId, imei, ouId, duId, guId, anId, mac, ouidStatus, manu, model, androidVersion, osVersion, romVersion, screenH, screenW, screenOri, timeStamp, appStoreVc, appStoreVn, instantGameVc, instantAppVc, region, language, ua, lat, lon, net, carrier, sdkVc, sdkVn, ByteString.EMPTY);
   }

   /**
    * Parameters run in tag order 1 to 30. Several neighbouring String parameters share a type, so
    * swapping two of them still compiles. Values are stored as given, with no validation;
    * Builder.build() is the path that checks required fields first.
    */
   public AdContentRequestHeader(String requestId, String imei, String ouId, String duId, String guId, String anId, String mac, Boolean ouidStatus, String manu, String model, String androidVersion, String osVersion, String romVersion, Integer screenH, Integer screenW, Integer screenOri, Long timeStamp, Integer appStoreVc, String appStoreVn, String instantGameVc, String instantAppVc, String region, String language, String ua, String lat, String lon, String net, String carrier, Integer sdkVc, String sdkVn, ByteString unknownFields) {
      // Hands the shared adapter and the unknown bytes to Message; unknownFields() later returns
      // those bytes for equals, hashCode, encode and newBuilder.
      super(ADAPTER, unknownFields);
      this.requestId = requestId;
      this.imei = imei;
      this.ouId = ouId;
      this.duId = duId;
      this.guId = guId;
      this.anId = anId;
      this.mac = mac;
      this.ouidStatus = ouidStatus;
      this.manu = manu;
      this.model = model;
      this.androidVersion = androidVersion;
      this.osVersion = osVersion;
      this.romVersion = romVersion;
      this.screenH = screenH;
      this.screenW = screenW;
      this.screenOri = screenOri;
      this.timeStamp = timeStamp;
      this.appStoreVc = appStoreVc;
      this.appStoreVn = appStoreVn;
      this.instantGameVc = instantGameVc;
      this.instantAppVc = instantAppVc;
      this.region = region;
      this.language = language;
      this.ua = ua;
      this.lat = lat;
      this.lon = lon;
      this.net = net;
      this.carrier = carrier;
      this.sdkVc = sdkVc;
      this.sdkVn = sdkVn;
   }

   @Override
   public boolean equals(Object other) {
      // Identity shortcut that skips the thirty field comparisons.
      if (other == this) {
         return true;
      } else if (!(other instanceof AdContentRequestHeader)) {
         // Any other type, including null, is unequal.
         return false;
      } else {
         AdContentRequestHeader o = (AdContentRequestHeader)other;
         // Unknown bytes are compared first. Required fields use a direct equals call, which
         // assumes they are non-null. Optional fields use Internal.equals, where null matches only
         // null, so an absent field never equals one set to an empty string.
         return this.unknownFields().equals(o.unknownFields()) && this.requestId.equals(o.requestId) && Internal.equals(this.imei, o.imei) && Internal.equals(this.ouId, o.ouId) && Internal.equals(this.duId, o.duId) && Internal.equals(this.guId, o.guId) && Internal.equals(this.anId, o.anId) && Internal.equals(this.mac, o.mac) && Internal.equals(this.ouidStatus, o.ouidStatus) && this.manu.equals(o.manu) && this.model.equals(o.model) && this.androidVersion.equals(o.androidVersion) && Internal.equals(this.osVersion, o.osVersion) && Internal.equals(this.romVersion, o.romVersion) && Internal.equals(this.screenH, o.screenH) && Internal.equals(this.screenW, o.screenW) && Internal.equals(this.screenOri, o.screenOri) && this.timeStamp.equals(o.timeStamp) && Internal.equals(this.appStoreVc, o.appStoreVc) && Internal.equals(this.appStoreVn, o.appStoreVn) && Internal.equals(this.instantGameVc, o.instantGameVc) && Internal.equals(this.instantAppVc, o.instantAppVc) && Internal.equals(this.region, o.region) && Internal.equals(this.language, o.language) && Internal.equals(this.ua, o.ua) && Internal.equals(this.lat, o.lat) && Internal.equals(this.lon, o.lon) && this.net.equals(o.net) && Internal.equals(this.carrier, o.carrier) && this.sdkVc.equals(o.sdkVc) && this.sdkVn.equals(o.sdkVn);
      }
   }

   @Override
   public int hashCode() {
      // Reads the cache kept in Message's hashCode field. Zero means not yet computed, so a header
      // whose hash really comes out as 0 is recomputed on every call, with the same result.
      int result = this.hashCode;
      if (result == 0) {
         result = this.unknownFields().hashCode();
         // Each step multiplies the running value by 37 and adds the next field's hash, wrapping
         // on int overflow. For example, a running value of 2 and a requestId hashing to 97 give
         // 2*37 + 97 = 171.
         result = result * 37 + this.requestId.hashCode();
         // A null optional field adds 0. The order of these steps must match across instances, so
         // a new field must be added in one fixed place.
         result = result * 37 + (this.imei != null ? this.imei.hashCode() : 0);
         result = result * 37 + (this.ouId != null ? this.ouId.hashCode() : 0);
         result = result * 37 + (this.duId != null ? this.duId.hashCode() : 0);
         result = result * 37 + (this.guId != null ? this.guId.hashCode() : 0);
         result = result * 37 + (this.anId != null ? this.anId.hashCode() : 0);
         result = result * 37 + (this.mac != null ? this.mac.hashCode() : 0);
         result = result * 37 + (this.ouidStatus != null ? this.ouidStatus.hashCode() : 0);
         result = result * 37 + this.manu.hashCode();
         result = result * 37 + this.model.hashCode();
         result = result * 37 + this.androidVersion.hashCode();
         result = result * 37 + (this.osVersion != null ? this.osVersion.hashCode() : 0);
         result = result * 37 + (this.romVersion != null ? this.romVersion.hashCode() : 0);
         // A null screenH and a screenH of 0 both add 0 here, because Integer 0 hashes to 0. They
         // collide in the hash, but equals still tells them apart.
         result = result * 37 + (this.screenH != null ? this.screenH.hashCode() : 0);
         result = result * 37 + (this.screenW != null ? this.screenW.hashCode() : 0);
         result = result * 37 + (this.screenOri != null ? this.screenOri.hashCode() : 0);
         result = result * 37 + this.timeStamp.hashCode();
         result = result * 37 + (this.appStoreVc != null ? this.appStoreVc.hashCode() : 0);
         result = result * 37 + (this.appStoreVn != null ? this.appStoreVn.hashCode() : 0);
         result = result * 37 + (this.instantGameVc != null ? this.instantGameVc.hashCode() : 0);
         result = result * 37 + (this.instantAppVc != null ? this.instantAppVc.hashCode() : 0);
         result = result * 37 + (this.region != null ? this.region.hashCode() : 0);
         result = result * 37 + (this.language != null ? this.language.hashCode() : 0);
         result = result * 37 + (this.ua != null ? this.ua.hashCode() : 0);
         result = result * 37 + (this.lat != null ? this.lat.hashCode() : 0);
         result = result * 37 + (this.lon != null ? this.lon.hashCode() : 0);
         result = result * 37 + this.net.hashCode();
         result = result * 37 + (this.carrier != null ? this.carrier.hashCode() : 0);
         result = result * 37 + this.sdkVc.hashCode();
         result = result * 37 + this.sdkVn.hashCode();
         // Stores the cache. Concurrent callers may each compute and store it, but they all
         // compute the same value from final fields.
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public AdContentRequestHeader.Builder newBuilder() {
      // Copies every field by reference into a fresh Builder. The header's fields are final, so
      // later edits to the builder never reach this instance, and build() checks the required
      // fields again.
      AdContentRequestHeader.Builder builder = new AdContentRequestHeader.Builder();
      builder.requestId = this.requestId;
      builder.imei = this.imei;
      builder.ouId = this.ouId;
      builder.duId = this.duId;
      builder.guId = this.guId;
      builder.anId = this.anId;
      builder.mac = this.mac;
      builder.ouidStatus = this.ouidStatus;
      builder.manu = this.manu;
      builder.model = this.model;
      builder.androidVersion = this.androidVersion;
      builder.osVersion = this.osVersion;
      builder.romVersion = this.romVersion;
      builder.screenH = this.screenH;
      builder.screenW = this.screenW;
      builder.screenOri = this.screenOri;
      builder.timeStamp = this.timeStamp;
      builder.appStoreVc = this.appStoreVc;
      builder.appStoreVn = this.appStoreVn;
      builder.instantGameVc = this.instantGameVc;
      builder.instantAppVc = this.instantAppVc;
      builder.region = this.region;
      builder.language = this.language;
      builder.ua = this.ua;
      builder.lat = this.lat;
      builder.lon = this.lon;
      builder.net = this.net;
      builder.carrier = this.carrier;
      builder.sdkVc = this.sdkVc;
      builder.sdkVn = this.sdkVn;
      // Carries the unknown bytes over, so a header rebuilt from this builder still re-emits the
      // unrecognised tags.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      // Each appended piece starts with ", ". Because requestId is always appended first, the
      // buffer always begins with that separator, which the last line replaces.
      StringBuilder builder = new StringBuilder();
      builder.append(", requestId=").append(this.requestId);
      // Null optional fields are left out entirely. Required fields are printed unconditionally
      // and would show "null" only for a header built through the constructor with a null.
      if (this.imei != null) {
         builder.append(", imei=").append(this.imei);
      }

      if (this.ouId != null) {
         builder.append(", ouId=").append(this.ouId);
      }

      if (this.duId != null) {
         builder.append(", duId=").append(this.duId);
      }

      if (this.guId != null) {
         builder.append(", guId=").append(this.guId);
      }

      if (this.anId != null) {
         builder.append(", anId=").append(this.anId);
      }

      if (this.mac != null) {
         builder.append(", mac=").append(this.mac);
      }

      if (this.ouidStatus != null) {
         builder.append(", ouidStatus=").append(this.ouidStatus);
      }

      // manu, model and androidVersion are required, so they appear in every string, between the
      // optional identity fields and osVersion.
      builder.append(", manu=").append(this.manu);
      builder.append(", model=").append(this.model);
      builder.append(", androidVersion=").append(this.androidVersion);
      if (this.osVersion != null) {
         builder.append(", osVersion=").append(this.osVersion);
      }

      if (this.romVersion != null) {
         builder.append(", romVersion=").append(this.romVersion);
      }

      if (this.screenH != null) {
         builder.append(", screenH=").append(this.screenH);
      }

      if (this.screenW != null) {
         builder.append(", screenW=").append(this.screenW);
      }

      if (this.screenOri != null) {
         builder.append(", screenOri=").append(this.screenOri);
      }

      // Required, so always printed. The fields are printed in tag order, matching encode.
      builder.append(", timeStamp=").append(this.timeStamp);
      if (this.appStoreVc != null) {
         builder.append(", appStoreVc=").append(this.appStoreVc);
      }

      if (this.appStoreVn != null) {
         builder.append(", appStoreVn=").append(this.appStoreVn);
      }

      if (this.instantGameVc != null) {
         builder.append(", instantGameVc=").append(this.instantGameVc);
      }

      if (this.instantAppVc != null) {
         builder.append(", instantAppVc=").append(this.instantAppVc);
      }

      if (this.region != null) {
         builder.append(", region=").append(this.region);
      }

      if (this.language != null) {
         builder.append(", language=").append(this.language);
      }

      if (this.ua != null) {
         builder.append(", ua=").append(this.ua);
      }

      if (this.lat != null) {
         builder.append(", lat=").append(this.lat);
      }

      if (this.lon != null) {
         builder.append(", lon=").append(this.lon);
      }

      // Required, so printed without a check. carrier, just after it, is optional.
      builder.append(", net=").append(this.net);
      if (this.carrier != null) {
         builder.append(", carrier=").append(this.carrier);
      }

      builder.append(", sdkVc=").append(this.sdkVc);
      builder.append(", sdkVn=").append(this.sdkVn);
      // Swaps the leading ", " for the class prefix and closes the brace. For example, ",
      // requestId=r1, manu=m" becomes "AdContentRequestHeader{requestId=r1, manu=m}".
      return builder.replace(0, 2, "AdContentRequestHeader{").append('}').toString();
   }

   /**
    * Codec for the message. LENGTH_DELIMITED is the encoding Wire uses for embedded messages,
    * which are written as a length prefix followed by the bytes that encode writes.
    */
   private static final class AdContentRequestHeaderAdapter extends ProtoAdapter<AdContentRequestHeader> {
      AdContentRequestHeaderAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestHeader.class);
      }

      @Override
      public AdContentRequestHeader decode(ProtoReader reader) throws IOException {
         // Fields are gathered in a Builder so the required-field check in build() runs once,
         // after every tag has been read.
         AdContentRequestHeader.Builder builder = new AdContentRequestHeader.Builder();
         // beginMessage returns a token that must be passed back to endMessage. It marks where
         // this message's bytes end, so nested decoding stops at the right place.
         long token = reader.beginMessage();

         while(true) {
            // nextTag returns -1 once the bytes for this message are used up.
            int tag = reader.nextTag();
            if (tag == -1) {
               reader.endMessage(token);
               // build() throws if any of the eight required tags never appeared, so decode fails
               // instead of returning a partial header.
               return builder.build();
            }

            switch(tag) {
            // Each case calls the matching Builder setter. If a tag appears more than once, the
            // later value overwrites the earlier one, so the last one wins.
            case 1:
               builder.requestId(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.imei(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.ouId(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.duId(ProtoAdapter.STRING.decode(reader));
               break;
            case 5:
               builder.guId(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.anId(ProtoAdapter.STRING.decode(reader));
               break;
            case 7:
               builder.mac(ProtoAdapter.STRING.decode(reader));
               break;
            case 8:
               // Tag 8 is the only boolean field, read with the BOOL adapter.
               builder.ouidStatus(ProtoAdapter.BOOL.decode(reader));
               break;
            case 9:
               builder.manu(ProtoAdapter.STRING.decode(reader));
               break;
            case 10:
               builder.model(ProtoAdapter.STRING.decode(reader));
               break;
            case 11:
               builder.androidVersion(ProtoAdapter.STRING.decode(reader));
               break;
            case 12:
               builder.osVersion(ProtoAdapter.STRING.decode(reader));
               break;
            case 13:
               builder.romVersion(ProtoAdapter.STRING.decode(reader));
               break;
            case 14:
               builder.screenH(ProtoAdapter.INT32.decode(reader));
               break;
            case 15:
               builder.screenW(ProtoAdapter.INT32.decode(reader));
               break;
            case 16:
               builder.screenOri(ProtoAdapter.INT32.decode(reader));
               break;
            case 17:
               // Tag 17 is the only 64-bit field, read with INT64. The other numeric tags use
               // INT32.
               builder.timeStamp(ProtoAdapter.INT64.decode(reader));
               break;
            case 18:
               builder.appStoreVc(ProtoAdapter.INT32.decode(reader));
               break;
            case 19:
               builder.appStoreVn(ProtoAdapter.STRING.decode(reader));
               break;
            case 20:
               builder.instantGameVc(ProtoAdapter.STRING.decode(reader));
               break;
            case 21:
               builder.instantAppVc(ProtoAdapter.STRING.decode(reader));
               break;
            case 22:
               builder.region(ProtoAdapter.STRING.decode(reader));
               break;
            case 23:
               builder.language(ProtoAdapter.STRING.decode(reader));
               break;
            case 24:
               builder.ua(ProtoAdapter.STRING.decode(reader));
               break;
            case 25:
               builder.lat(ProtoAdapter.STRING.decode(reader));
               break;
            case 26:
               builder.lon(ProtoAdapter.STRING.decode(reader));
               break;
            case 27:
               builder.net(ProtoAdapter.STRING.decode(reader));
               break;
            case 28:
               builder.carrier(ProtoAdapter.STRING.decode(reader));
               break;
            case 29:
               builder.sdkVc(ProtoAdapter.INT32.decode(reader));
               break;
            case 30:
               builder.sdkVn(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Any tag outside 1 to 30 is read by its wire encoding and stored as an unknown
               // field instead of being dropped. encode writes it back, so a decode/encode round
               // trip keeps fields from newer senders.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public void encode(ProtoWriter writer, AdContentRequestHeader value) throws IOException {
         // Required fields are written without a null check, relying on build() having checked
         // them. requestId goes first to keep strict tag order.
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.requestId);
         // Optional fields are written only when non-null. This null check must match the one in
         // encodedSize, or the size would disagree with the bytes written.
         if (value.imei != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
         }

         if (value.ouId != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ouId);
         }

         if (value.duId != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.duId);
         }

         if (value.guId != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.guId);
         }

         if (value.anId != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.anId);
         }

         if (value.mac != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mac);
         }

         if (value.ouidStatus != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.ouidStatus);
         }

         // Tags 9, 10 and 11 are required and are written back to back with no presence checks.
         ProtoAdapter.STRING.encodeWithTag(writer, 9, value.manu);
         ProtoAdapter.STRING.encodeWithTag(writer, 10, value.model);
         ProtoAdapter.STRING.encodeWithTag(writer, 11, value.androidVersion);
         if (value.osVersion != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.osVersion);
         }

         if (value.romVersion != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.romVersion);
         }

         if (value.screenH != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.screenH);
         }

         if (value.screenW != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 15, value.screenW);
         }

         if (value.screenOri != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.screenOri);
         }

         // Required tag 17, written even when its value is 0, because presence here depends only
         // on null.
         ProtoAdapter.INT64.encodeWithTag(writer, 17, value.timeStamp);
         if (value.appStoreVc != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.appStoreVc);
         }

         if (value.appStoreVn != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.appStoreVn);
         }

         if (value.instantGameVc != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.instantGameVc);
         }

         if (value.instantAppVc != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.instantAppVc);
         }

         if (value.region != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.region);
         }

         if (value.language != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.language);
         }

         if (value.ua != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.ua);
         }

         if (value.lat != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.lat);
         }

         if (value.lon != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.lon);
         }

         // Required tag 27, then optional carrier, then the required tags 29 and 30 that close the
         // known fields.
         ProtoAdapter.STRING.encodeWithTag(writer, 27, value.net);
         if (value.carrier != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.carrier);
         }

         ProtoAdapter.INT32.encodeWithTag(writer, 29, value.sdkVc);
         ProtoAdapter.STRING.encodeWithTag(writer, 30, value.sdkVn);
         // Unknown bytes go after tag 30, so output lists the known tags in ascending order and
         // then whatever was kept from decode.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(AdContentRequestHeader value) {
         // Must add up to exactly the number of bytes encode writes, using the same null checks;
         // Wire uses it for length prefixes. For example, requestId "abc" adds 1 key byte + 1
         // length byte + 3 = 5, and a zero timeStamp adds 3.
         return ProtoAdapter.STRING.encodedSizeWithTag(1, value.requestId) + (value.imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imei) : 0) + (value.ouId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ouId) : 0) + (value.duId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.duId) : 0) + (value.guId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.guId) : 0) + (value.anId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.anId) : 0) + (value.mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.mac) : 0) + (value.ouidStatus != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.ouidStatus) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.manu) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.model) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.androidVersion) + (value.osVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.osVersion) : 0) + (value.romVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.romVersion) : 0) + (value.screenH != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.screenH) : 0) + (value.screenW != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.screenW) : 0) + (value.screenOri != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.screenOri) : 0) + ProtoAdapter.INT64.encodedSizeWithTag(17, value.timeStamp) + (value.appStoreVc != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.appStoreVc) : 0) + (value.appStoreVn != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.appStoreVn) : 0) + (value.instantGameVc != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.instantGameVc) : 0) + (value.instantAppVc != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.instantAppVc) : 0) + (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, value.region) : 0) + (value.language != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.language) : 0) + (value.ua != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.ua) : 0) + (value.lat != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.lat) : 0) + (value.lon != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.lon) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(27, value.net) + (value.carrier != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.carrier) : 0) + ProtoAdapter.INT32.encodedSizeWithTag(29, value.sdkVc) + ProtoAdapter.STRING.encodedSizeWithTag(30, value.sdkVn) + value.unknownFields().size();
      }

      @Override
      public AdContentRequestHeader redact(AdContentRequestHeader value) {
         // No field is marked as redacted, so this only drops unknown fields. Every known field,
         // required or optional, is copied unchanged.
         AdContentRequestHeader.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         // Goes through build(), so the required-field check runs again, and the result stays
         // valid because the copied required fields are non-null.
         return builder.build();
      }
   }

   /**
    * Mutable collector for the thirty values. Its public fields can be assigned directly or
    * through the chained setters, and null means not set.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<AdContentRequestHeader, AdContentRequestHeader.Builder> {
      /**
       * These fields start out null. Only the eight required ones must be filled before build();
       * the rest may stay null.
       */
      public Integer appStoreVc;
      public String appStoreVn;
      public String carrier;
      public String duId;
      public String guId;
      public String imei;
      public String instantAppVc;
      public String instantGameVc;
      public String language;
      public String lat;
      public String lon;
      public String mac;
      public String manu;
      public String model;
      public String net;
      public String osVersion;
      public String ouId;
      public Boolean ouidStatus;
      public String region;
      public String requestId;
      public String romVersion;
      public Integer screenH;
      public Integer screenOri;
      public Integer screenW;
      public Integer sdkVc;
      public String sdkVn;
      public Long timeStamp;
      public String ua;
      public String anId;
      public String androidVersion;

      public Builder() {
      }

      /**
       * Setters store the value and return this for chaining. Passing null clears a field, which
       * makes build() fail if the field is required.
       */
      public AdContentRequestHeader.Builder appStoreVc(Integer appStoreVc) {
         this.appStoreVc = appStoreVc;
         return this;
      }

      public AdContentRequestHeader.Builder appStoreVn(String appStoreVn) {
         this.appStoreVn = appStoreVn;
         return this;
      }

      public AdContentRequestHeader.Builder carrier(String carrier) {
         this.carrier = carrier;
         return this;
      }

      public AdContentRequestHeader.Builder duId(String duId) {
         this.duId = duId;
         return this;
      }

      public AdContentRequestHeader.Builder guId(String guId) {
         this.guId = guId;
         return this;
      }

      public AdContentRequestHeader.Builder imei(String imei) {
         this.imei = imei;
         return this;
      }

      public AdContentRequestHeader.Builder instantAppVc(String instantAppVc) {
         this.instantAppVc = instantAppVc;
         return this;
      }

      public AdContentRequestHeader.Builder instantGameVc(String instantGameVc) {
         this.instantGameVc = instantGameVc;
         return this;
      }

      public AdContentRequestHeader.Builder language(String language) {
         this.language = language;
         return this;
      }

      public AdContentRequestHeader.Builder lat(String lat) {
         this.lat = lat;
         return this;
      }

      public AdContentRequestHeader.Builder lon(String lon) {
         this.lon = lon;
         return this;
      }

      public AdContentRequestHeader.Builder mac(String mac) {
         this.mac = mac;
         return this;
      }

      /**
       * Required field: build() throws while it is null.
       */
      public AdContentRequestHeader.Builder manu(String manu) {
         this.manu = manu;
         return this;
      }

      public AdContentRequestHeader.Builder model(String model) {
         this.model = model;
         return this;
      }

      public AdContentRequestHeader.Builder net(String net) {
         this.net = net;
         return this;
      }

      public AdContentRequestHeader.Builder osVersion(String osVersion) {
         this.osVersion = osVersion;
         return this;
      }

      public AdContentRequestHeader.Builder ouId(String ouId) {
         this.ouId = ouId;
         return this;
      }

      public AdContentRequestHeader.Builder ouidStatus(Boolean ouidStatus) {
         this.ouidStatus = ouidStatus;
         return this;
      }

      public AdContentRequestHeader.Builder region(String region) {
         this.region = region;
         return this;
      }

      /**
       * decode calls this for tag 1. Being required, it must be non-null before build().
       */
      public AdContentRequestHeader.Builder requestId(String requestId) {
         this.requestId = requestId;
         return this;
      }

      public AdContentRequestHeader.Builder romVersion(String romVersion) {
         this.romVersion = romVersion;
         return this;
      }

      public AdContentRequestHeader.Builder screenH(Integer screenH) {
         this.screenH = screenH;
         return this;
      }

      public AdContentRequestHeader.Builder screenOri(Integer screenOri) {
         this.screenOri = screenOri;
         return this;
      }

      public AdContentRequestHeader.Builder screenW(Integer screenW) {
         this.screenW = screenW;
         return this;
      }

      /**
       * Required int32. It is boxed, so a value of 0 counts as set and only null fails build().
       */
      public AdContentRequestHeader.Builder sdkVc(Integer sdkVc) {
         this.sdkVc = sdkVc;
         return this;
      }

      public AdContentRequestHeader.Builder sdkVn(String sdkVn) {
         this.sdkVn = sdkVn;
         return this;
      }

      /**
       * Required. A Long of 0 passes build(), and only null is rejected.
       */
      public AdContentRequestHeader.Builder timeStamp(Long timeStamp) {
         this.timeStamp = timeStamp;
         return this;
      }

      public AdContentRequestHeader.Builder ua(String ua) {
         this.ua = ua;
         return this;
      }

      public AdContentRequestHeader.Builder anId(String anId) {
         this.anId = anId;
         return this;
      }

      public AdContentRequestHeader.Builder androidVersion(String androidVersion) {
         this.androidVersion = androidVersion;
         return this;
      }

      @Override
      public AdContentRequestHeader build() {
         // Checks exactly the eight REQUIRED fields; optional ones may be null. The builder is not
         // reset, so calling build() again returns another equal header.
         if (this.requestId != null && this.manu != null && this.model != null && this.androidVersion != null && this.timeStamp != null && this.net != null && this.sdkVc != null && this.sdkVn != null) {
            // buildUnknownFields gathers the bytes added by decode or addUnknownFields, so they
            // travel into the new header.
            return new AdContentRequestHeader(this.requestId, this.imei, this.ouId, this.duId, this.guId, this.anId, this.mac, this.ouidStatus, this.manu, this.model, this.androidVersion, this.osVersion, this.romVersion, this.screenH, this.screenW, this.screenOri, this.timeStamp, this.appStoreVc, this.appStoreVn, this.instantGameVc, this.instantAppVc, this.region, this.language, this.ua, this.lat, this.lon, this.net, this.carrier, this.sdkVc, this.sdkVn, this.buildUnknownFields());
         } else {
            // Internal.missingRequiredFields receives each value paired with its name and builds
            // an exception naming the ones that are null, for example "manu" and "net" if only
            // those two were left unset.
            throw Internal.missingRequiredFields(this.requestId, "requestId", this.manu, "manu", this.model, "model", this.androidVersion, "androidVersion", this.timeStamp, "timeStamp", this.net, "net", this.sdkVc, "sdkVc", this.sdkVn, "sdkVn");
         }
      }
   }
}
