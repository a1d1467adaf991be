// Stand-in for the OkHttp fork's MediaType, wrapping okhttp3.MediaType.
package com.heytap.nearx.okhttp3;

public final class MediaType {
    final okhttp3.MediaType raw;

    MediaType(okhttp3.MediaType raw) {
        this.raw = raw;
    }

    static MediaType of(okhttp3.MediaType raw) {
        return raw == null ? null : new MediaType(raw);
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
