// Stand-in for the OkHttp fork's client: builds an okhttp3.OkHttpClient whose calls are RealCalls.
package com.heytap.nearx.okhttp3;

import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;

public final class OkHttpClient {
    final okhttp3.OkHttpClient raw;

    OkHttpClient(okhttp3.OkHttpClient raw) {
        this.raw = raw;
    }

    public Call newCall(Request request) {
        return new RealCall(this, request);
    }

    public Builder newBuilder() {
        return new Builder(raw.newBuilder());
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder raw;

        public Builder() {
            this(new okhttp3.OkHttpClient.Builder());
        }

        Builder(okhttp3.OkHttpClient.Builder raw) {
            this.raw = raw;
            // Each call's events go to the RealCall that tagged its request.
            raw.eventListenerFactory(call -> {
                RealCall realCall = call.request().tag(RealCall.class);
                return realCall == null ? EventListener.NONE : realCall.listener;
            });
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            raw.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            raw.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            raw.writeTimeout(timeout, unit);
            return this;
        }

        public Builder addInterceptor(final Interceptor interceptor) {
            raw.addInterceptor(chain -> interceptor.intercept(new Interceptor.Chain() {
                @Override
                public Request request() {
                    Request request = chain.request().tag(Request.class);
                    // A request that RealCall did not tag comes back here with an empty tag map,
                    // so tag() on it gives null; OkHttp would return the request with its tags.
                    return request != null ? request : new Request(chain.request(), new java.util.HashMap<>());
                }

                @Override
                public Response proceed(Request request) throws java.io.IOException {
                    okhttp3.Request raw = request.raw.newBuilder().tag(Request.class, request).build();
                    return Response.of(chain.proceed(raw));
                }
            }).toOkHttp());
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(raw.build());
        }
    }
}
