// Stand-in for the OkHttp fork's Request: public url, and builder tags that can be read back (gtag).
package com.heytap.nearx.okhttp3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final HttpUrl url;
    final okhttp3.Request raw;
    private final Map<Class<?>, Object> tags;

    Request(okhttp3.Request raw, Map<Class<?>, Object> tags) {
        this.raw = raw;
        this.url = new HttpUrl(raw.url());
        this.tags = tags;
    }

    public String method() {
        return raw.method();
    }

    public String header(String name) {
        return raw.header(name);
    }

    public <T> T tag(Class<? extends T> type) {
        return type.cast(tags.get(type));
    }

    public Builder newBuilder() {
        return new Builder(raw.newBuilder(), tags);
    }

    /**
     * Unlike OkHttp's builder, there is no method() or post(), so a request started from new
     * Builder() is always a GET with no body.
     */
    public static final class Builder {
        private final okhttp3.Request.Builder raw;
        private final Map<Class<?>, Object> tags;

        public Builder() {
            this(new okhttp3.Request.Builder(), new LinkedHashMap<Class<?>, Object>());
        }

        Builder(okhttp3.Request.Builder raw, Map<Class<?>, Object> tags) {
            this.raw = raw;
            this.tags = new LinkedHashMap<>(tags);
        }

        public Builder url(String url) {
            raw.url(url);
            return this;
        }

        public Builder headers(Headers headers) {
            raw.headers(headers.raw);
            return this;
        }

        public Builder addHeader(String name, String value) {
            raw.addHeader(name, value);
            return this;
        }

        public <T> Builder tag(Class<? super T> type, T tag) {
            if (tag == null) tags.remove(type);
            else tags.put(type, type.cast(tag));
            raw.tag(type, tag);
            return this;
        }

        /** The tag set on this builder for {@code type}, or null. */
        public <T> T gtag(Class<? extends T> type) {
            return type.cast(tags.get(type));
        }

        public Request build() {
            return new Request(raw.build(), tags);
        }
    }
}
