// Stand-in for the OkHttp fork's RequestBody; toOkHttp() hands it to okhttp3.
package com.heytap.nearx.okhttp3;

import java.io.IOException;

import okio.BufferedSink;

/**
 * Unlike OkHttp's RequestBody, there are no static create() factories, so callers must subclass.
 */
public abstract class RequestBody {
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    okhttp3.RequestBody toOkHttp() {
        final RequestBody body = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                MediaType type = body.contentType();
                return type == null ? null : type.raw;
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
