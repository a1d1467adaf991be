// Stand-in for the OkHttp fork's Response: public code and body, plus attachInfo.
package com.heytap.nearx.okhttp3;

import java.io.Closeable;

public final class Response implements Closeable {
    public final int code;
    public final ResponseBody body;
    final okhttp3.Response raw;
    private final ResponseAttachInfo attachInfo;

    Response(okhttp3.Response raw, ResponseBody body, ResponseAttachInfo attachInfo) {
        this.raw = raw;
        this.code = raw.code();
        this.body = body;
        this.attachInfo = attachInfo;
    }

    static Response of(okhttp3.Response raw) {
        return new Response(raw, ResponseBody.of(raw.body()), new ResponseAttachInfo());
    }

    public Headers headers() {
        return new Headers(raw.headers());
    }

    public ResponseAttachInfo getAttachInfo() {
        return attachInfo;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    okhttp3.Response toOkHttp() {
        if (body == null) return raw;
        return raw.newBuilder().body(body.toOkHttp()).build();
    }

    @Override
    public void close() {
        // A response with no body closes quietly here, whereas OkHttp throws
        // IllegalStateException.
        if (body != null) body.close();
    }

    /**
     * Only the body can be replaced; every other field stays that of the wrapped response.
     */
    public static final class Builder {
        private final Response response;
        private ResponseBody body;

        Builder(Response response) {
            this.response = response;
            this.body = response.body;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Response build() {
            return new Response(response.raw, body, response.attachInfo);
        }
    }
}
