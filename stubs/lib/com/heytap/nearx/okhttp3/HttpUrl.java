// Stand-in for the OkHttp fork's HttpUrl, wrapping okhttp3.HttpUrl.
package com.heytap.nearx.okhttp3;

import java.util.List;

public final class HttpUrl {
    final okhttp3.HttpUrl raw;

    HttpUrl(okhttp3.HttpUrl raw) {
        this.raw = raw;
    }

    public String scheme() { return raw.scheme(); }

    public String username() { return raw.username(); }

    public String password() { return raw.password(); }

    public String host() { return raw.host(); }

    public int port() { return raw.port(); }

    public List<String> pathSegments() { return raw.pathSegments(); }

    public String query() { return raw.query(); }

    public String fragment() { return raw.fragment(); }

    @Override
    public String toString() {
        return raw.toString();
    }

    /**
     * Unlike OkHttp's HttpUrl.Builder, this one only parses a whole URL; it has no setters for
     * scheme, host, port, path or query.
     */
    public static final class Builder {
        private okhttp3.HttpUrl parsed;

        /** Parses {@code input}, relative to {@code base} when one is given; throws on a bad URL. */
        public Builder parse(HttpUrl base, String input) {
            parsed = base == null ? okhttp3.HttpUrl.get(input) : base.raw.resolve(input);
            if (parsed == null) throw new IllegalArgumentException("Invalid URL: " + input);
            return this;
        }

        public HttpUrl build() {
            if (parsed == null) throw new IllegalStateException("url == null");
            return new HttpUrl(parsed);
        }
    }
}
