package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.heytap.nearx.protobuff.wire.ProtoReader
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
