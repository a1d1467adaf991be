// Stand-in for the OkHttp fork's Call: a request prepared for execution. The work is done by OkHttp 3.14.9.
package com.heytap.nearx.okhttp3;

import java.io.IOException;

public interface Call {
    Request request();

    Response execute() throws IOException;
}
