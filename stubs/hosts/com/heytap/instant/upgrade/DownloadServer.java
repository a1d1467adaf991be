// Stands in for a download server: serves files on 127.0.0.1 and honours Range with 206 and Content-Range.
package com.heytap.instant.upgrade;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class DownloadServer extends Dispatcher implements Closeable {

    public final MockWebServer server = new MockWebServer();
    /** Body bytes sent so far, over all requests. */
    public final AtomicLong bytesSent = new AtomicLong();
    /** When above 0, bodies go out this many bytes every 10 ms. */
    public volatile int bytesPer10Ms;
    /** When set, Range is ignored and the whole file is answered with 200, as some servers do. */
    public volatile boolean ignoreRange;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public DownloadServer() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** Serves data at path and returns its URL. */
    public String serve(String path, byte[] data) {
        files.put(path, data);
        return server.url(path).toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        byte[] data = files.get(request.getPath());
        if (data == null) {
            return new MockResponse().setResponseCode(404);
        }
        int start = 0;
        int end = data.length - 1;
        String range = request.getHeader("Range");
        MockResponse response = new MockResponse().setHeader("Accept-Ranges", "bytes");
        if (range != null && !ignoreRange && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            start = Integer.parseInt(bounds[0].trim());
            if (!bounds[1].trim().isEmpty()) {
                end = Math.min(end, Integer.parseInt(bounds[1].trim()));
            }
            if (start > end) {
                return response.setResponseCode(416).setHeader("Content-Range", "bytes */" + data.length);
            }
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        bytesSent.addAndGet(end + 1 - start);
        response.setBody(new Buffer().write(data, start, end + 1 - start));
        if (bytesPer10Ms > 0) {
            response.throttleBody(bytesPer10Ms, 10, TimeUnit.MILLISECONDS);
        }
        return response;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
