package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

internal fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> {
    return map { adapter.redact(it) }
}

/**
 * Reads every field of one message; tagHandler must consume each field's value. Fields are not
 * kept, so the result is always empty.
 */
fun ProtoReader.forEachTag(tagHandler: (Int) -> Any): ByteString {
    val token = beginMessage()
    while (true) {
        val tag = nextTag()
        if (tag == -1) break
        tagHandler(tag)
    }
    endMessage(token)
    return ByteString.EMPTY
}

/**
 * Skips the value of a field whose tag this message does not know.
 */
fun ProtoReader.readUnknownField(tag: Int) {
    skip()
}

/**
 * Wire 2's adapters take no null values: these give an absent field no bytes.
 */
internal fun <T> ProtoAdapter<T>.sizeWithTag(tag: Int, value: T?): Int =
    if (value == null) 0 else encodedSizeWithTag(tag, value)

internal fun <T> ProtoAdapter<T>.writeWithTag(writer: ProtoWriter, tag: Int, value: T?) {
    if (value != null) encodeWithTag(writer, tag, value)
}
