/*
 * Holds eleven optional fields describing an app and device (package, version, build, channel,
 * brand, OS and Android versions, model, region and two integer flags) as an immutable protobuf
 * message, and converts it to and from the wire format through the companion ADAPTER. The encode
 * and decode paths use the same tag numbers, and tags the decoder does not know are kept in
 * unknownFields and written back out, so a decode followed by an encode keeps them. Equality,
 * hashing, toString and copy all go over the same eleven fields, so a new field must be added to
 * each of them and to the adapter.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every field is nullable and defaults to null, which means "absent on the wire". An absent field
 * is skipped when encoding, and a decoded message leaves any field null whose tag did not appear.
 */
class SystemCondition(@WireField(adapter = "com.heytap.nearx.wire.ProtoAdapter#STRING", tag = 1)
         val package_name: String? = null,
                           @WireField(adapter = "com.heytap.nearx.wire.ProtoAdapter#INT32", tag = 2)
         val version_code: Int? = null,
                           @WireField(adapter = "com.heytap.nearx.wire.ProtoAdapter#STRING", tag = 3)
         val build_number: String? = null,
                           @WireField(adapter = "com.heytap.nearx.wire.ProtoAdapter#STRING", tag = 4)
         val channel_id: String? = null,
                           @WireField(adapter = "com.heytap.nearx.wire.ProtoAdapter#STRING", tag = 5)
         val platform_brand: String? = null,
                           @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 6)
         val platform_os_version: String? = null,
                           @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 7)
         val platform_android_version: Int? = null,
                           @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 8)
         val model: String? = null,
                           @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 9)
         val region_code: String? = null,
                           @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 10)
         val adg_model: Int? = null,
                           @WireField(adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32", tag = 11)
         val preview: Int? = null,

                           unknownFields: ByteString = ByteString.EMPTY) :
        Message<SystemCondition, Nothing>(ADAPTER, unknownFields) {

    companion object {
        /**
         * JvmField exposes ADAPTER as a static field, so Java callers can reach it without going
         * through Companion.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> = object : ProtoAdapter<SystemCondition>(
                FieldEncoding.LENGTH_DELIMITED,
                SystemCondition::class.java) {

            // Sums the tagged size of each field plus the raw unknown bytes; sizeWithTag gives 0
            // for a null value, so absent fields add nothing. This must match exactly what encode
            // writes.
            override fun encodedSize(value: SystemCondition): Int = ProtoAdapter.STRING.sizeWithTag(1, value.package_name) +
                    ProtoAdapter.INT32.sizeWithTag(2, value.version_code) +
                    ProtoAdapter.STRING.sizeWithTag(3, value.build_number) +
                    ProtoAdapter.STRING.sizeWithTag(4, value.channel_id) +
                    ProtoAdapter.STRING.sizeWithTag(5, value.platform_brand) +
                    ProtoAdapter.STRING.sizeWithTag(6, value.platform_os_version) +
                    ProtoAdapter.INT32.sizeWithTag(7, value.platform_android_version) +
                    ProtoAdapter.STRING.sizeWithTag(8, value.model) +
                    ProtoAdapter.STRING.sizeWithTag(9, value.region_code) +
                    ProtoAdapter.INT32.sizeWithTag(10, value.adg_model) +
                    ProtoAdapter.INT32.sizeWithTag(11, value.preview) +
                    value.unknownFields().size()

            // Writes fields in tag order 1 to 11, and writeWithTag skips null values.
            override fun encode(writer: ProtoWriter, value: SystemCondition) {
                ProtoAdapter.STRING.writeWithTag(writer, 1, value.package_name)
                ProtoAdapter.INT32.writeWithTag(writer, 2, value.version_code)
                ProtoAdapter.STRING.writeWithTag(writer, 3, value.build_number)
                ProtoAdapter.STRING.writeWithTag(writer, 4, value.channel_id)
                ProtoAdapter.STRING.writeWithTag(writer, 5, value.platform_brand)
                ProtoAdapter.STRING.writeWithTag(writer, 6, value.platform_os_version)
                ProtoAdapter.INT32.writeWithTag(writer, 7, value.platform_android_version)
                ProtoAdapter.STRING.writeWithTag(writer, 8, value.model)
                ProtoAdapter.STRING.writeWithTag(writer, 9, value.region_code)
                ProtoAdapter.INT32.writeWithTag(writer, 10, value.adg_model)
                ProtoAdapter.INT32.writeWithTag(writer, 11, value.preview)
                // Unknown fields are copied as raw bytes after the known fields, which keeps tags
                // this class does not model through a round trip.
                writer.writeBytes(value.unknownFields())
            }


            // Starts every field at null and fills it only when its tag is read. If a tag appears
            // twice, the later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): SystemCondition {
                var package_name: String? = null
                var version_code: Int? = null
                var build_number: String? = null
                var channel_id: String? = null
                var platform_brand: String? = null
                var platform_os_version: String? = null
                var platform_android_version: Int? = null
                var model: String? = null
                var region_code: String? = null
                var adg_model: Int? = null
                var preview: Int? = null
                // forEachTag calls the lambda once for each tag in the message and returns the
                // bytes collected by readUnknownField for tags without a case here.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> package_name = ProtoAdapter.STRING.decode(reader)
                        2 -> version_code = ProtoAdapter.INT32.decode(reader)
                        3 -> build_number = ProtoAdapter.STRING.decode(reader)
                        4 -> channel_id = ProtoAdapter.STRING.decode(reader)
                        5 -> platform_brand = ProtoAdapter.STRING.decode(reader)
                        6 -> platform_os_version = ProtoAdapter.STRING.decode(reader)
                        7 -> platform_android_version = ProtoAdapter.INT32.decode(reader)
                        8 -> model = ProtoAdapter.STRING.decode(reader)
                        9 -> region_code = ProtoAdapter.STRING.decode(reader)
                        10 -> adg_model = ProtoAdapter.INT32.decode(reader)
                        11 -> preview = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Argument order must match the constructor's order; the positions, not the names,
                // decide which value lands in which field.
                return SystemCondition(
                        package_name,
                        version_code,
                        build_number,
                        channel_id,
                        platform_brand,
                        platform_os_version,
                        platform_android_version,
                        model,
                        region_code,
                        adg_model,
                        preview,
                        unknownFields)
            }

            // Only the unknown bytes are dropped, because none of the known fields is marked as
            // redacted; all eleven values survive.
            override fun redact(value: SystemCondition): SystemCondition = value.copy(
                    unknownFields = ByteString.EMPTY)
        }
    }

    // The builder type parameter is Nothing, so no builder exists. Calling this always throws, and
    // copy is the way to derive a changed instance.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SystemCondition) return false
        // Unknown bytes take part in equality, so two messages with the same eleven fields but
        // different unknown tags are not equal.
        return unknownFields() == other.unknownFields() && package_name == other.package_name && version_code == other.version_code && build_number == other.build_number && channel_id == other.channel_id && platform_brand == other.platform_brand && platform_os_version == other.platform_os_version && platform_android_version == other.platform_android_version && model == other.model && region_code == other.region_code && adg_model == other.adg_model && preview == other.preview
    }

    override fun hashCode(): Int {
        // The cached hash sits in the Message base class, and 0 means "not computed yet". Because
        // of that, an all-null message, whose hash is 0, is recomputed on every call.
        var result = super.hashCode
        result = if (result != 0) result else {
            var h = 0
            // Nullable hashCode gives 0 for null. For example, with only preview = 1 set, h stays
            // 0 until the last step and ends as 0 * 37 + 1 = 1. Unknown fields are left out of the
            // hash, which still agrees with equals, since equal messages have equal known fields.
            h = h * 37 + package_name.hashCode()
            h = h * 37 + version_code.hashCode()
            h = h * 37 + build_number.hashCode()
            h = h * 37 + channel_id.hashCode()
            h = h * 37 + platform_brand.hashCode()
            h = h * 37 + platform_os_version.hashCode()
            h = h * 37 + platform_android_version.hashCode()
            h = h * 37 + model.hashCode()
            h = h * 37 + region_code.hashCode()
            h = h * 37 + adg_model.hashCode()
            h = h * 37 + preview.hashCode()
            // Stores the result so later calls return the cached value without going through the
            // fields again.
            super.hashCode = h
            h
        }
        return result
    }

    // Lists only the non-null fields, in tag order. For example, package_name = "x" with preview =
    // 1 gives SystemCondition{package_name=x, preview=1}, and an empty message gives
    // SystemCondition{}.
    override fun toString(): String = mutableListOf<String>()
            .apply {
                if (package_name != null) add("package_name=$package_name")
                if (version_code != null) add("version_code=$version_code")
                if (build_number != null) add("build_number=$build_number")
                if (channel_id != null) add("channel_id=$channel_id")
                if (platform_brand != null) add("platform_brand=$platform_brand")
                if (platform_os_version != null) add("platform_os_version=$platform_os_version")
                if (platform_android_version != null) add("platform_android_version=$platform_android_version")
                if (model != null) add("model=$model")
                if (region_code != null) add("region_code=$region_code")
                if (adg_model != null) add("adg_model=$adg_model")
                if (preview != null) add("preview=$preview")
            }
            .joinToString(
                    prefix = """SystemCondition{""", separator = """, """, postfix = """}"""
            )

    // Every parameter defaults to the current value, so callers name only the fields they change.
    // unknownFields is carried over unless it is passed explicitly, as redact does.
    fun copy(
            package_name: String? = this.package_name,
            version_code: Int? = this.version_code,
            build_number: String? = this.build_number,
            channel_id: String? = this.channel_id,
            platform_brand: String? = this.platform_brand,
            platform_os_version: String? = this.platform_os_version,
            platform_android_version: Int? = this.platform_android_version,
            model: String? = this.model,
            region_code: String? = this.region_code,
            adg_model: Int? = this.adg_model,
            preview: Int? = this.preview,
            unknownFields: ByteString = this.unknownFields()
    ): SystemCondition = SystemCondition(package_name, version_code, build_number, channel_id, platform_brand,
            platform_os_version, platform_android_version, model, region_code, adg_model, preview, unknownFields)
}
