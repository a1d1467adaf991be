// Stand-in for the OkHttp fork's Interceptor; OkHttpClient runs it as an okhttp3 interceptor.
package com.heytap.nearx.okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
