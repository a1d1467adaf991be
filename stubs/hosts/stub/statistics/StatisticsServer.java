// Stand-in for the pay SDK's statistics server that PostUtils posts events to.
package stub.statistics;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * Takes one upload entity per POST on 127.0.0.1 and answers which event of which log it stored;
 * a body that is not an upload entity is refused with 400.
 */
public class StatisticsServer {

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONObject upload = new JSONObject(request.getBody().clone().readUtf8());
                    JSONObject event = upload.getJSONObject("tags");
                    return new MockResponse().setBody("stored " + upload.getString("event") + "/"
                            + event.getString("eventid") + " of " + event.getString("pkg"));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400).setBody(e.toString());
                }
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }
}
