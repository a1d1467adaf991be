// Stand-in for the OkHttp fork's Headers, wrapping okhttp3.Headers.
package com.heytap.nearx.okhttp3;

import java.util.Map;
import java.util.Set;

public final class Headers {
    final okhttp3.Headers raw;

    Headers(okhttp3.Headers raw) {
        this.raw = raw;
    }

    public static Headers of(Map<String, String> headers) {
        return new Headers(okhttp3.Headers.of(headers));
    }

    public Set<String> names() {
        return raw.names();
    }

    public String get(String name) {
        return raw.get(name);
    }
}
