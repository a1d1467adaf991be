/*
 * Defines the protobuf message for one ad: its fields, its builder and the binary adapter that
 * turns it into bytes and back. Instances are immutable; callers set values on a Builder, and
 * build() rejects the object if any of the ten required fields is still null. To write an Ad,
 * ProtoAdapter_Ad first sums encodedSize and then emits fields in ascending tag order. To read
 * one, decode fills a fresh Builder tag by tag and then calls build(). Nested values (Mat, Track,
 * InstantIds, Tk, SurfingType) are handled by their own adapters. Tags this class does not know
 * are kept as unknown fields and written back out unchanged.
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
import java.util.List;

import okio.ByteString;

/**
 * Immutable ad record. Fields that are null mean the optional tag was absent on the wire. Lists
 * are never null, only empty.
 */
public final class Ad extends Message<Ad, Ad.Builder> {
    /**
     * Single shared codec for Ad. The constructors hand it to Message, which uses it to serialize
     * this instance.
     */
    public static final ProtoAdapter<Ad> ADAPTER = new ProtoAdapter_Ad();

    private static final long serialVersionUID = 0L;

    /**
     * Proto default values for each scalar field. Nothing in this class substitutes them, so an
     * absent optional field stays null here rather than taking these values.
     */
    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_TYPECODE = "";

    public static final String DEFAULT_STYLECODE = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SUBTITLE = "";

    public static final String DEFAULT_TARGETURL = "";

    public static final String DEFAULT_BTNTEXT = "";

    public static final String DEFAULT_DPLURL = "";

    public static final String DEFAULT_INSTANTURL = "";

    public static final String DEFAULT_VIDEOURL = "";

    public static final Integer DEFAULT_VIDEODURATION = 0;

    public static final String DEFAULT_PKG = "";

    public static final Integer DEFAULT_APPSIZE = 0;

    public static final String DEFAULT_TRACEID = "";

    public static final String DEFAULT_CHANNEL = "";

    public static final Boolean DEFAULT_AUTOPLAY = false;

    public static final String DEFAULT_LOGOTEXT = "";

    /**
     * Default enum constant for the surfing mode field at tag 21.
     */
    public static final SurfingType DEFAULT_SURFINGTYPE = SurfingType.WEBVIEW;

    public static final Long DEFAULT_COUNTDOWN = 0L;

    public static final Boolean DEFAULT_SHOWSKIPBN = false;

    public static final Integer DEFAULT_REQINTERVAL = 0;

    public static final Integer DEFAULT_ACTIONTYPE = 0;

    public static final String DEFAULT_METERIALID = "";

    /**
     * Unlike most of the boolean defaults here, this one and DEFAULT_GBCLICKTOAS are true.
     */
    public static final Boolean DEFAULT_FORCEJSINIT = true;

    public static final Integer DEFAULT_INSTALLEDACTION = 0;

    public static final Integer DEFAULT_EXTRAACTION = 0;

    public static final Integer DEFAULT_INSTALLCOMPLETEDACTION = 0;

    public static final Boolean DEFAULT_GBCLICKTOAS = true;

    public static final String DEFAULT_DOWNLOADURL = "";

    public static final Integer DEFAULT_DOWNLOADSTYLE = 0;

    /**
     * Required tag 1. build() throws if it is null, so equals, hashCode and encode may dereference
     * it directly.
     */
    @WireField(
            tag = 1,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String id;

    @WireField(
            tag = 2,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String typeCode;

    @WireField(
            tag = 3,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String styleCode;

    @WireField(
            tag = 4,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 5,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String subTitle;

    @WireField(
            tag = 6,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String targetUrl;

    /**
     * Repeated tag 7. Each occurrence of the tag on the wire appends one Mat, in wire order, and
     * the field is never null after construction.
     */
    @WireField(
            tag = 7,
            adapter = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Mat> mats;

    @WireField(
            tag = 8,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String btnText;

    @WireField(
            tag = 9,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String dplUrl;

    @WireField(
            tag = 10,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String instantUrl;

    @WireField(
            tag = 11,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String videoUrl;

    /**
     * Optional INT32. A negative value is sign-extended on the wire, so it takes ten bytes rather
     * than one.
     */
    @WireField(
            tag = 12,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer videoDuration;

    @WireField(
            tag = 13,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String pkg;

    @WireField(
            tag = 14,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer appSize;

    /**
     * Repeated tag 15, filled the same way as mats: one Track appended per occurrence of the tag.
     */
    @WireField(
            tag = 15,
            adapter = "com.ixtavio.mobad.contentad.proto.Track#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Track> tracks;

    @WireField(
            tag = 16,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String traceId;

    @WireField(
            tag = 17,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String channel;

    @WireField(
            tag = 18,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL"
    )
    public final Boolean autoPlay;

    /**
     * A single nested Mat at tag 19, separate from the mats list at tag 7. If the tag occurs
     * twice, decode keeps the last one.
     */
    @WireField(
            tag = 19,
            adapter = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER"
    )
    public final Mat logoFile;

    @WireField(
            tag = 20,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String logoText;

    /**
     * Enum field. On decode, a number with no matching constant is not stored here; it is kept in
     * unknownFields instead, so this stays null.
     */
    @WireField(
            tag = 21,
            adapter = "com.ixtavio.mobad.contentad.proto.SurfingType#ADAPTER"
    )
    public final SurfingType surfingType;

    @WireField(
            tag = 22,
            adapter = "com.ixtavio.mobad.contentad.proto.InstantIds#ADAPTER"
    )
    public final InstantIds instantId;

    @WireField(
            tag = 23,
            adapter = "com.ixtavio.mobad.contentad.proto.Tk#ADAPTER"
    )
    public final Tk tk;

    /**
     * Required INT64, the only 64-bit field. A value of 0 encodes as a two-byte key (tag 24
     * exceeds 15) plus a one-byte varint, three bytes in all.
     */
    @WireField(
            tag = 24,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long countdown;

    @WireField(
            tag = 25,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean showSkipBn;

    @WireField(
            tag = 26,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer reqInterval;

    @WireField(
            tag = 27,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer actionType;

    /**
     * Required string at tag 28. It is compared and hashed without a null check, like the other
     * required fields.
     */
    @WireField(
            tag = 28,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String meterialId;

    /**
     * Second optional Mat, at tag 29. It is encoded, redacted and compared independently of
     * logoFile.
     */
    @WireField(
            tag = 29,
            adapter = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER"
    )
    public final Mat iconFile;

    /**
     * Required boolean. The builder has no default for it, so a decoded message must carry tag 30
     * or build() fails.
     */
    @WireField(
            tag = 30,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean forceJsInit;

    @WireField(
            tag = 31,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer installedAction;

    @WireField(
            tag = 32,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer extraAction;

    @WireField(
            tag = 33,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer installCompletedAction;

    /**
     * Required boolean at tag 34, the highest-numbered required tag.
     */
    @WireField(
            tag = 34,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean gbClickToas;

    @WireField(
            tag = 35,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    public final String downloadUrl;

    @WireField(
            tag = 36,
            adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    public final Integer downloadStyle;

    /**
     * Convenience constructor for messages with no unknown fields. It delegates with an empty
     * ByteString.
     */
    public Ad(String id, String typeCode, String styleCode, String title, String subTitle,
             String targetUrl, List<Mat> mats, String btnText, String dplUrl, String instantUrl,
             String videoUrl, Integer videoDuration, String pkg, Integer appSize, List<Track> tracks,
             String traceId, String channel, Boolean autoPlay, Mat logoFile, String logoText,
             SurfingType surfingType, InstantIds instantId, Tk tk, Long countdown,
             Boolean showSkipBn, Integer reqInterval, Integer actionType, String meterialId,
             Mat iconFile, Boolean forceJsInit, Integer installedAction, Integer extraAction,
             Integer installCompletedAction, Boolean gbClickToas, String downloadUrl,
             Integer downloadStyle) {
        this(id, typeCode, styleCode, title, subTitle, targetUrl, mats, btnText, dplUrl,
            instantUrl, videoUrl, videoDuration, pkg, appSize, tracks, traceId, channel,
            autoPlay, logoFile, logoText, surfingType, instantId, tk, countdown, showSkipBn,
            reqInterval, actionType, meterialId, iconFile, forceJsInit, installedAction,
            extraAction, installCompletedAction, gbClickToas, downloadUrl, downloadStyle,
            ByteString.EMPTY);
    }

    /**
     * Main constructor. It stores every argument as given except the two lists. It does not check
     * required fields; only Builder.build() does that.
     */
    public Ad(String id, String typeCode, String styleCode, String title, String subTitle,
             String targetUrl, List<Mat> mats, String btnText, String dplUrl, String instantUrl,
             String videoUrl, Integer videoDuration, String pkg, Integer appSize, List<Track> tracks,
             String traceId, String channel, Boolean autoPlay, Mat logoFile, String logoText,
             SurfingType surfingType, InstantIds instantId, Tk tk, Long countdown,
             Boolean showSkipBn, Integer reqInterval, Integer actionType, String meterialId,
             Mat iconFile, Boolean forceJsInit, Integer installedAction, Integer extraAction,
             Integer installCompletedAction, Boolean gbClickToas, String downloadUrl,
             Integer downloadStyle, ByteString unknownFields) {
        // Registers the adapter and the preserved unknown-field bytes with the Message base class,
        // which exposes them through unknownFields().
        super(ADAPTER, unknownFields);
        this.id = id;
        this.typeCode = typeCode;
        this.styleCode = styleCode;
        this.title = title;
        this.subTitle = subTitle;
        this.targetUrl = targetUrl;
        // Wire copies the list into an immutable one, so later changes to the caller's list, such
        // as a builder's, cannot alter this message. The name is used in the error if the list is
        // null.
        this.mats = Internal.immutableCopyOf("mats", mats);
        this.btnText = btnText;
        this.dplUrl = dplUrl;
        this.instantUrl = instantUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.pkg = pkg;
        this.appSize = appSize;
        // Same immutable copy for tracks, so neither repeated field can be mutated through the
        // message.
        this.tracks = Internal.immutableCopyOf("tracks", tracks);
        this.traceId = traceId;
        this.channel = channel;
        this.autoPlay = autoPlay;
        this.logoFile = logoFile;
        this.logoText = logoText;
        this.surfingType = surfingType;
        this.instantId = instantId;
        this.tk = tk;
        this.countdown = countdown;
        this.showSkipBn = showSkipBn;
        this.reqInterval = reqInterval;
        this.actionType = actionType;
        this.meterialId = meterialId;
        this.iconFile = iconFile;
        this.forceJsInit = forceJsInit;
        this.installedAction = installedAction;
        this.extraAction = extraAction;
        this.installCompletedAction = installCompletedAction;
        this.gbClickToas = gbClickToas;
        this.downloadUrl = downloadUrl;
        this.downloadStyle = downloadStyle;
    }

    /**
     * Value equality over every field plus the unknown-field bytes. Two ads that differ only in an
     * unrecognised tag are therefore not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Ad)) {
            return false;
        }
        Ad that = (Ad) other;
        // Required fields and the two lists use plain equals because build() guarantees they are
        // non-null. Optional fields go through Internal.equals, which treats two nulls as equal.
        return unknownFields().equals(that.unknownFields())
                && id.equals(that.id)
                && typeCode.equals(that.typeCode)
                && styleCode.equals(that.styleCode)
                && Internal.equals(title, that.title)
                && Internal.equals(subTitle, that.subTitle)
                && Internal.equals(targetUrl, that.targetUrl)
                && mats.equals(that.mats)
                && Internal.equals(btnText, that.btnText)
                && Internal.equals(dplUrl, that.dplUrl)
                && Internal.equals(instantUrl, that.instantUrl)
                && Internal.equals(videoUrl, that.videoUrl)
                && Internal.equals(videoDuration, that.videoDuration)
                && Internal.equals(pkg, that.pkg)
                && Internal.equals(appSize, that.appSize)
                && tracks.equals(that.tracks)
                && Internal.equals(traceId, that.traceId)
                && Internal.equals(channel, that.channel)
                && Internal.equals(autoPlay, that.autoPlay)
                && Internal.equals(logoFile, that.logoFile)
                && Internal.equals(logoText, that.logoText)
                && Internal.equals(surfingType, that.surfingType)
                && Internal.equals(instantId, that.instantId)
                && Internal.equals(tk, that.tk)
                && countdown.equals(that.countdown)
                && showSkipBn.equals(that.showSkipBn)
                && reqInterval.equals(that.reqInterval)
                && actionType.equals(that.actionType)
                && meterialId.equals(that.meterialId)
                && Internal.equals(iconFile, that.iconFile)
                && forceJsInit.equals(that.forceJsInit)
                && Internal.equals(installedAction, that.installedAction)
                && Internal.equals(extraAction, that.extraAction)
                && Internal.equals(installCompletedAction, that.installCompletedAction)
                && gbClickToas.equals(that.gbClickToas)
                && Internal.equals(downloadUrl, that.downloadUrl)
                && Internal.equals(downloadStyle, that.downloadStyle);
    }

    /**
     * Computes the hash from the same fields equals compares and caches it in the inherited
     * hashCode field.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks "not yet computed". A message whose hash really works out to 0 is simply
        // recomputed on every call, which gives the same result.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash. For example, a running 1
            // with a field hash of 5 becomes 1*37+5 = 42. Overflow wraps silently, which is
            // harmless for a hash.
            result = result * 37 + id.hashCode();
            result = result * 37 + typeCode.hashCode();
            result = result * 37 + styleCode.hashCode();
            // A null optional field contributes 0, matching equals, where two nulls compare equal.
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
            result = result * 37 + (targetUrl != null ? targetUrl.hashCode() : 0);
            result = result * 37 + mats.hashCode();
            result = result * 37 + (btnText != null ? btnText.hashCode() : 0);
            result = result * 37 + (dplUrl != null ? dplUrl.hashCode() : 0);
            result = result * 37 + (instantUrl != null ? instantUrl.hashCode() : 0);
            result = result * 37 + (videoUrl != null ? videoUrl.hashCode() : 0);
            result = result * 37 + (videoDuration != null ? videoDuration.hashCode() : 0);
            result = result * 37 + (pkg != null ? pkg.hashCode() : 0);
            result = result * 37 + (appSize != null ? appSize.hashCode() : 0);
            result = result * 37 + tracks.hashCode();
            result = result * 37 + (traceId != null ? traceId.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (autoPlay != null ? autoPlay.hashCode() : 0);
            result = result * 37 + (logoFile != null ? logoFile.hashCode() : 0);
            result = result * 37 + (logoText != null ? logoText.hashCode() : 0);
            result = result * 37 + (surfingType != null ? surfingType.hashCode() : 0);
            result = result * 37 + (instantId != null ? instantId.hashCode() : 0);
            result = result * 37 + (tk != null ? tk.hashCode() : 0);
            result = result * 37 + countdown.hashCode();
            result = result * 37 + showSkipBn.hashCode();
            result = result * 37 + reqInterval.hashCode();
            result = result * 37 + actionType.hashCode();
            result = result * 37 + meterialId.hashCode();
            result = result * 37 + (iconFile != null ? iconFile.hashCode() : 0);
            result = result * 37 + forceJsInit.hashCode();
            result = result * 37 + (installedAction != null ? installedAction.hashCode() : 0);
            result = result * 37 + (extraAction != null ? extraAction.hashCode() : 0);
            result = result * 37 + (installCompletedAction != null ? installCompletedAction.hashCode() : 0);
            result = result * 37 + gbClickToas.hashCode();
            result = result * 37 + (downloadUrl != null ? downloadUrl.hashCode() : 0);
            result = result * 37 + (downloadStyle != null ? downloadStyle.hashCode() : 0);
            // Safe to cache because every field is final and the lists are immutable.
            hashCode = result;
        }
        return result;
    }

    /**
     * Returns a Builder preloaded with this message's values, so a caller can change a few fields
     * and build a new Ad. The original is left untouched.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.typeCode = typeCode;
        builder.styleCode = styleCode;
        builder.title = title;
        builder.subTitle = subTitle;
        builder.targetUrl = targetUrl;
        // A mutable copy, so adding to builder.mats cannot affect this message's immutable list.
        builder.mats = Internal.copyOf("mats", mats);
        builder.btnText = btnText;
        builder.dplUrl = dplUrl;
        builder.instantUrl = instantUrl;
        builder.videoUrl = videoUrl;
        builder.videoDuration = videoDuration;
        builder.pkg = pkg;
        builder.appSize = appSize;
        builder.tracks = Internal.copyOf("tracks", tracks);
        builder.traceId = traceId;
        builder.channel = channel;
        builder.autoPlay = autoPlay;
        builder.logoFile = logoFile;
        builder.logoText = logoText;
        builder.surfingType = surfingType;
        builder.instantId = instantId;
        builder.tk = tk;
        builder.countdown = countdown;
        builder.showSkipBn = showSkipBn;
        builder.reqInterval = reqInterval;
        builder.actionType = actionType;
        builder.meterialId = meterialId;
        builder.iconFile = iconFile;
        builder.forceJsInit = forceJsInit;
        builder.installedAction = installedAction;
        builder.extraAction = extraAction;
        builder.installCompletedAction = installCompletedAction;
        builder.gbClickToas = gbClickToas;
        builder.downloadUrl = downloadUrl;
        builder.downloadStyle = downloadStyle;
        // Carries unrecognised tags over, so a rebuilt message still re-emits them unless they are
        // cleared, as redact does.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Builds a readable dump that skips null optional fields and empty lists. Required fields are
     * always printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry is prefixed with ", ", including the first. The final replace step turns
        // that first prefix into the opening brace.
        builder.append(", id=").append(id);
        builder.append(", typeCode=").append(typeCode);
        builder.append(", styleCode=").append(styleCode);
        if (title != null) builder.append(", title=").append(title);
        if (subTitle != null) builder.append(", subTitle=").append(subTitle);
        if (targetUrl != null) builder.append(", targetUrl=").append(targetUrl);
        // Lists are never null, so emptiness is the test for whether to print them.
        if (!mats.isEmpty()) builder.append(", mats=").append(mats);
        if (btnText != null) builder.append(", btnText=").append(btnText);
        if (dplUrl != null) builder.append(", dplUrl=").append(dplUrl);
        if (instantUrl != null) builder.append(", instantUrl=").append(instantUrl);
        if (videoUrl != null) builder.append(", videoUrl=").append(videoUrl);
        if (videoDuration != null) builder.append(", videoDuration=").append(videoDuration);
        if (pkg != null) builder.append(", pkg=").append(pkg);
        if (appSize != null) builder.append(", appSize=").append(appSize);
        if (!tracks.isEmpty()) builder.append(", tracks=").append(tracks);
        if (traceId != null) builder.append(", traceId=").append(traceId);
        if (channel != null) builder.append(", channel=").append(channel);
        if (autoPlay != null) builder.append(", autoPlay=").append(autoPlay);
        if (logoFile != null) builder.append(", logoFile=").append(logoFile);
        if (logoText != null) builder.append(", logoText=").append(logoText);
        if (surfingType != null) builder.append(", surfingType=").append(surfingType);
        if (instantId != null) builder.append(", instantId=").append(instantId);
        if (tk != null) builder.append(", tk=").append(tk);
        builder.append(", countdown=").append(countdown);
        builder.append(", showSkipBn=").append(showSkipBn);
        builder.append(", reqInterval=").append(reqInterval);
        builder.append(", actionType=").append(actionType);
        builder.append(", meterialId=").append(meterialId);
        if (iconFile != null) builder.append(", iconFile=").append(iconFile);
        builder.append(", forceJsInit=").append(forceJsInit);
        if (installedAction != null) builder.append(", installedAction=").append(installedAction);
        if (extraAction != null) builder.append(", extraAction=").append(extraAction);
        if (installCompletedAction != null) builder.append(", installCompletedAction=").append(installCompletedAction);
        builder.append(", gbClickToas=").append(gbClickToas);
        if (downloadUrl != null) builder.append(", downloadUrl=").append(downloadUrl);
        if (downloadStyle != null) builder.append(", downloadStyle=").append(downloadStyle);
        // Swaps the leading ", " (two characters) for "Ad{". For example, ", id=a, typeCode=b"
        // becomes "Ad{id=a, typeCode=b" and then gains the closing brace.
        return builder.replace(0, 2, "Ad{").append('}').toString();
    }

    /**
     * Mutable staging object for Ad. Its fields are public so the adapter can read and replace
     * them directly, as redact does. It is not synchronised, so it should not be shared across
     * threads.
     */
    public static final class Builder extends Message.Builder<Ad, Builder> {
        public String id;

        public String typeCode;

        public String styleCode;

        public String title;

        public String subTitle;

        public String targetUrl;

        /**
         * Holds the list object the caller passes to mats(List), without copying it. The copy is
         * made only in build().
         */
        public List<Mat> mats;

        public String btnText;

        public String dplUrl;

        public String instantUrl;

        public String videoUrl;

        public Integer videoDuration;

        public String pkg;

        public Integer appSize;

        public List<Track> tracks;

        public String traceId;

        public String channel;

        public Boolean autoPlay;

        public Mat logoFile;

        public String logoText;

        public SurfingType surfingType;

        public InstantIds instantId;

        public Tk tk;

        public Long countdown;

        public Boolean showSkipBn;

        public Integer reqInterval;

        public Integer actionType;

        public String meterialId;

        public Mat iconFile;

        public Boolean forceJsInit;

        public Integer installedAction;

        public Integer extraAction;

        public Integer installCompletedAction;

        public Boolean gbClickToas;

        public String downloadUrl;

        public Integer downloadStyle;

        /**
         * Starts both lists empty and mutable, because decode calls add on them directly for each
         * repeated element.
         */
        public Builder() {
            mats = Internal.newMutableList();
            tracks = Internal.newMutableList();
        }

        /**
         * Each setter stores its value as given, with no validation, and returns this so calls can
         * be chained. Passing null to a required field's setter only fails later, in build().
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder typeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        public Builder styleCode(String styleCode) {
            this.styleCode = styleCode;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        /**
         * Replaces, rather than appends to, the current list.
         */
        public Builder mats(List<Mat> mats) {
            // Throws if the list is null or holds a null element, so the lists never contain
            // nulls.
            Internal.checkElementsNotNull(mats);
            this.mats = mats;
            return this;
        }

        public Builder btnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder dplUrl(String dplUrl) {
            this.dplUrl = dplUrl;
            return this;
        }

        public Builder instantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder videoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder pkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public Builder appSize(Integer appSize) {
            this.appSize = appSize;
            return this;
        }

        /**
         * Same replace-and-check behaviour as mats, for the Track list.
         */
        public Builder tracks(List<Track> tracks) {
            Internal.checkElementsNotNull(tracks);
            this.tracks = tracks;
            return this;
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder autoPlay(Boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder logoFile(Mat logoFile) {
            this.logoFile = logoFile;
            return this;
        }

        public Builder logoText(String logoText) {
            this.logoText = logoText;
            return this;
        }

        public Builder surfingType(SurfingType surfingType) {
            this.surfingType = surfingType;
            return this;
        }

        public Builder instantId(InstantIds instantId) {
            this.instantId = instantId;
            return this;
        }

        public Builder tk(Tk tk) {
            this.tk = tk;
            return this;
        }

        public Builder countdown(Long countdown) {
            this.countdown = countdown;
            return this;
        }

        public Builder showSkipBn(Boolean showSkipBn) {
            this.showSkipBn = showSkipBn;
            return this;
        }

        public Builder reqInterval(Integer reqInterval) {
            this.reqInterval = reqInterval;
            return this;
        }

        public Builder actionType(Integer actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder meterialId(String meterialId) {
            this.meterialId = meterialId;
            return this;
        }

        public Builder iconFile(Mat iconFile) {
            this.iconFile = iconFile;
            return this;
        }

        public Builder forceJsInit(Boolean forceJsInit) {
            this.forceJsInit = forceJsInit;
            return this;
        }

        public Builder installedAction(Integer installedAction) {
            this.installedAction = installedAction;
            return this;
        }

        public Builder extraAction(Integer extraAction) {
            this.extraAction = extraAction;
            return this;
        }

        public Builder installCompletedAction(Integer installCompletedAction) {
            this.installCompletedAction = installCompletedAction;
            return this;
        }

        public Builder gbClickToas(Boolean gbClickToas) {
            this.gbClickToas = gbClickToas;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder downloadStyle(Integer downloadStyle) {
            this.downloadStyle = downloadStyle;
            return this;
        }

        /**
         * Validates the required fields and then creates the immutable Ad. Any unknown fields
         * gathered so far are attached.
         */
        @Override
        public Ad build() {
            // Exactly ten fields are required: id, typeCode, styleCode, countdown, showSkipBn,
            // reqInterval, actionType, meterialId, forceJsInit and gbClickToas. Optional fields
            // and the lists are not checked.
            if (id == null
                    || typeCode == null
                    || styleCode == null
                    || countdown == null
                    || showSkipBn == null
                    || reqInterval == null
                    || actionType == null
                    || meterialId == null
                    || forceJsInit == null
                    || gbClickToas == null) {
                // Wire builds a single exception naming every missing field among the pairs given,
                // not just the first one found.
                throw Internal.missingRequiredFields(id, "id",
                        typeCode, "typeCode",
                        styleCode, "styleCode",
                        countdown, "countdown",
                        showSkipBn, "showSkipBn",
                        reqInterval, "reqInterval",
                        actionType, "actionType",
                        meterialId, "meterialId",
                        forceJsInit, "forceJsInit",
                        gbClickToas, "gbClickToas");
            }
            // The lists are copied to immutable lists inside the constructor, so this builder can
            // still be changed or reused after build() without affecting the returned Ad.
            return new Ad(id, typeCode, styleCode, title, subTitle, targetUrl, mats, btnText, dplUrl,
                    instantUrl, videoUrl, videoDuration, pkg, appSize, tracks, traceId, channel, autoPlay,
                    logoFile, logoText, surfingType, instantId, tk, countdown, showSkipBn, reqInterval,
                    actionType, meterialId, iconFile, forceJsInit, installedAction, extraAction,
                    installCompletedAction, gbClickToas, downloadUrl, downloadStyle, super.buildUnknownFields());
        }
    }

    /**
     * Binary codec for Ad. Its encodedSize and encode must agree field for field: the size is used
     * as the length prefix when an Ad is nested or repeated inside another message.
     */
    private static final class ProtoAdapter_Ad extends ProtoAdapter<Ad> {
        ProtoAdapter_Ad() {
            // Declares an Ad as length-delimited when it appears as a field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, Ad.class);
        }

        /**
         * Sums the bytes each present field will take, key and payload included. Required fields
         * are counted unconditionally, and the unknown-field bytes are added at the end.
         */
        @Override
        public int encodedSize(Ad value) {
            // For example, id "abc" at tag 1 costs 1 key byte, 1 length byte and 3 data bytes,
            // which is 5. Tags above 15 need a two-byte key.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.typeCode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.styleCode)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.title) : 0)
                    + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.subTitle) : 0)
                    + (value.targetUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.targetUrl) : 0)
                    + Mat.ADAPTER.asRepeated().encodedSizeWithTag(7, value.mats)
                    + (value.btnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.btnText) : 0)
                    + (value.dplUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.dplUrl) : 0)
                    + (value.instantUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.instantUrl) : 0)
                    + (value.videoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.videoUrl) : 0)
                    + (value.videoDuration != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.videoDuration) : 0)
                    + (value.pkg != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.pkg) : 0)
                    + (value.appSize != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.appSize) : 0)
                    + Track.ADAPTER.asRepeated().encodedSizeWithTag(15, value.tracks)
                    + (value.traceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.traceId) : 0)
                    + (value.channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.channel) : 0)
                    + (value.autoPlay != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.autoPlay) : 0)
                    + (value.logoFile != null ? Mat.ADAPTER.encodedSizeWithTag(19, value.logoFile) : 0)
                    + (value.logoText != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.logoText) : 0)
                    + (value.surfingType != null ? SurfingType.ADAPTER.encodedSizeWithTag(21, value.surfingType) : 0)
                    + (value.instantId != null ? InstantIds.ADAPTER.encodedSizeWithTag(22, value.instantId) : 0)
                    + (value.tk != null ? Tk.ADAPTER.encodedSizeWithTag(23, value.tk) : 0)
                    + ProtoAdapter.INT64.encodedSizeWithTag(24, value.countdown)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(25, value.showSkipBn)
                    + ProtoAdapter.INT32.encodedSizeWithTag(26, value.reqInterval)
                    + ProtoAdapter.INT32.encodedSizeWithTag(27, value.actionType)
                    + ProtoAdapter.STRING.encodedSizeWithTag(28, value.meterialId)
                    + (value.iconFile != null ? Mat.ADAPTER.encodedSizeWithTag(29, value.iconFile) : 0)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(30, value.forceJsInit)
                    + (value.installedAction != null ? ProtoAdapter.INT32.encodedSizeWithTag(31, value.installedAction) : 0)
                    + (value.extraAction != null ? ProtoAdapter.INT32.encodedSizeWithTag(32, value.extraAction) : 0)
                    + (value.installCompletedAction != null ? ProtoAdapter.INT32.encodedSizeWithTag(33, value.installCompletedAction) : 0)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(34, value.gbClickToas)
                    + (value.downloadUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.downloadUrl) : 0)
                    + (value.downloadStyle != null ? ProtoAdapter.INT32.encodedSizeWithTag(36, value.downloadStyle) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order, skipping null optional fields, then appends
         * the raw unknown-field bytes. It must stay in step with encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, Ad value) throws IOException {
            // Required fields are written without a null check. An Ad built through the Builder
            // always has them set.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.typeCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.styleCode);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title);
            if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.subTitle);
            if (value.targetUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.targetUrl);
            // Writes one tag-7 record per list element. An empty list writes nothing.
            Mat.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.mats);
            if (value.btnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.btnText);
            if (value.dplUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.dplUrl);
            if (value.instantUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.instantUrl);
            if (value.videoUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.videoUrl);
            if (value.videoDuration != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.videoDuration);
            if (value.pkg != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.pkg);
            if (value.appSize != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.appSize);
            Track.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.tracks);
            if (value.traceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.traceId);
            if (value.channel != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.channel);
            if (value.autoPlay != null) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.autoPlay);
            if (value.logoFile != null) Mat.ADAPTER.encodeWithTag(writer, 19, value.logoFile);
            if (value.logoText != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.logoText);
            // The enum is written as its numeric value under tag 21.
            if (value.surfingType != null) SurfingType.ADAPTER.encodeWithTag(writer, 21, value.surfingType);
            if (value.instantId != null) InstantIds.ADAPTER.encodeWithTag(writer, 22, value.instantId);
            if (value.tk != null) Tk.ADAPTER.encodeWithTag(writer, 23, value.tk);
            ProtoAdapter.INT64.encodeWithTag(writer, 24, value.countdown);
            ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.showSkipBn);
            ProtoAdapter.INT32.encodeWithTag(writer, 26, value.reqInterval);
            ProtoAdapter.INT32.encodeWithTag(writer, 27, value.actionType);
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.meterialId);
            if (value.iconFile != null) Mat.ADAPTER.encodeWithTag(writer, 29, value.iconFile);
            ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.forceJsInit);
            if (value.installedAction != null) ProtoAdapter.INT32.encodeWithTag(writer, 31, value.installedAction);
            if (value.extraAction != null) ProtoAdapter.INT32.encodeWithTag(writer, 32, value.extraAction);
            if (value.installCompletedAction != null) ProtoAdapter.INT32.encodeWithTag(writer, 33, value.installCompletedAction);
            ProtoAdapter.BOOL.encodeWithTag(writer, 34, value.gbClickToas);
            if (value.downloadUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 35, value.downloadUrl);
            if (value.downloadStyle != null) ProtoAdapter.INT32.encodeWithTag(writer, 36, value.downloadStyle);
            // Re-emits unrecognised tags verbatim after the known fields. This is why an unknown
            // enum number caught during decode survives a round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the enclosing message ends and routes each one to the matching builder
         * setter or list. It then builds, so a payload missing any required tag throws here.
         */
        @Override
        public Ad decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end. It must be passed back to endMessage
            // once the loop is done.
            long token = reader.beginMessage();
            // nextTag returns -1 when this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A scalar tag seen more than once is overwritten, so the last occurrence
                    // wins.
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.typeCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.styleCode(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
                    // Repeated tags append one element per occurrence, in wire order.
                    case 7: builder.mats.add(Mat.ADAPTER.decode(reader)); break;
                    case 8: builder.btnText(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.dplUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.pkg(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.appSize(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.tracks.add(Track.ADAPTER.decode(reader)); break;
                    case 16: builder.traceId(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.autoPlay(ProtoAdapter.BOOL.decode(reader)); break;
                    // A nested message seen twice replaces the earlier one instead of merging with
                    // it.
                    case 19: builder.logoFile(Mat.ADAPTER.decode(reader)); break;
                    case 20: builder.logoText(ProtoAdapter.STRING.decode(reader)); break;
                    // The enum tag gets its own block, because an unrecognised number throws
                    // rather than returning a value.
                    case 21: {
                        try {
                            builder.surfingType(SurfingType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Keeps the unrecognised number as an unknown varint under tag 21. For
                            // example, a value of 99 with no constant leaves surfingType null and
                            // is written back out as tag 21 = 99.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 22: builder.instantId(InstantIds.ADAPTER.decode(reader)); break;
                    case 23: builder.tk(Tk.ADAPTER.decode(reader)); break;
                    case 24: builder.countdown(ProtoAdapter.INT64.decode(reader)); break;
                    case 25: builder.showSkipBn(ProtoAdapter.BOOL.decode(reader)); break;
                    case 26: builder.reqInterval(ProtoAdapter.INT32.decode(reader)); break;
                    case 27: builder.actionType(ProtoAdapter.INT32.decode(reader)); break;
                    case 28: builder.meterialId(ProtoAdapter.STRING.decode(reader)); break;
                    case 29: builder.iconFile(Mat.ADAPTER.decode(reader)); break;
                    case 30: builder.forceJsInit(ProtoAdapter.BOOL.decode(reader)); break;
                    case 31: builder.installedAction(ProtoAdapter.INT32.decode(reader)); break;
                    case 32: builder.extraAction(ProtoAdapter.INT32.decode(reader)); break;
                    case 33: builder.installCompletedAction(ProtoAdapter.INT32.decode(reader)); break;
                    case 34: builder.gbClickToas(ProtoAdapter.BOOL.decode(reader)); break;
                    case 35: builder.downloadUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 36: builder.downloadStyle(ProtoAdapter.INT32.decode(reader)); break;
                    // Any tag outside 1 to 36 is read using its own wire encoding and stored as an
                    // unknown field, not dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for that encoding consumes exactly the field's bytes,
                        // keeping the reader aligned for the next tag.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Checks that reading stopped at this message's end and restores the reader's outer
            // state.
            reader.endMessage(token);
            // Throws if any required tag never appeared in the input.
            return builder.build();
        }

        /**
         * Returns a copy with every nested message redacted by its own adapter and all unknown
         * fields removed. The ten required fields are copied through, so build() still succeeds.
         */
        @Override
        public Ad redact(Ad value) {
            // Works on a builder copy, so the message passed in is left unchanged.
            Builder builder = value.newBuilder();
            // Redacts each Mat in the builder's mutable copy of the list in place.
            Internal.redactElements(builder.mats, Mat.ADAPTER);
            Internal.redactElements(builder.tracks, Track.ADAPTER);
            // Nested optional messages are redacted only when present; a null stays null.
            if (builder.logoFile != null) builder.logoFile = Mat.ADAPTER.redact(builder.logoFile);
            if (builder.instantId != null) builder.instantId = InstantIds.ADAPTER.redact(builder.instantId);
            if (builder.tk != null) builder.tk = Tk.ADAPTER.redact(builder.tk);
            if (builder.iconFile != null) builder.iconFile = Mat.ADAPTER.redact(builder.iconFile);
            // Dropping unknown fields means anything not described by this schema is not carried
            // into the redacted copy.
            builder.clearUnknownFields();
            // Builds a new Ad from the modified copy. The required fields came from a valid
            // message, so the check in build() passes.
            return builder.build();
        }
    }
}
