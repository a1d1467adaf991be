// Stand-in for the OkHttp fork's ResponseBody; wraps an okhttp3 body and hands a subclass back to okhttp3.
package com.heytap.nearx.okhttp3;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

/**
 * There is no string(), byteStream() or charStream() here, unlike OkHttp's ResponseBody.
 */
public abstract class ResponseBody implements Closeable {
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    /** Reads the whole body; fails when it is shorter or longer than its declared length. */
    public final byte[] bytes() throws IOException {
        // Unlike OkHttp, a declared length over Integer.MAX_VALUE is not refused before reading.
        long length = contentLength();
        byte[] bytes;
        try (BufferedSource source = source()) {
            bytes = source.readByteArray();
        }
        if (length != -1 && length != bytes.length) {
            throw new IOException("Content-Length (" + length + ") and stream length (" + bytes.length + ") disagree");
        }
        return bytes;
    }

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
        }
    }

    static ResponseBody of(final okhttp3.ResponseBody raw) {
        if (raw == null) return null;
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return MediaType.of(raw.contentType());
            }

            @Override
            public long contentLength() {
                return raw.contentLength();
            }

            @Override
            public BufferedSource source() {
                return raw.source();
            }
        };
    }

    okhttp3.ResponseBody toOkHttp() {
        MediaType type = contentType();
        return okhttp3.ResponseBody.create(type == null ? null : type.raw, contentLength(), source());
    }
}
