/*
 * Registers three routes on the shared TestHost server, then drives HttpRequest builders against
 * them and waits for whichever listener each request sets. The echo route returns the request
 * method, raw query and body inside a JSON envelope with code 100, so the same parameter map can
 * be traced into a GET query or a POST form body. The other routes, and a port with nothing
 * listening, cover the error, failure and unparsed-success paths. Requests complete
 * asynchronously, so every assertion follows a TestHost.waitFor on an AtomicReference that a
 * callback fills.
 */
package cc.fenvatec.net;

import com.lordavo.robot.core.net.HttpRequest;
import com.sun.net.httpserver.HttpExchange;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import cc.fenvatec.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The network core: HttpRequest → ApiClient → the host App configured → IHttpCallBack. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @BeforeClass
    public static void routes() {
        TestHost.server().createContext("/test/echo", ex -> {
            // The \A delimiter (start of input) makes one next() return the whole body; an empty
            // body makes hasNext false, so body becomes "".
            Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            // For a POST with no query string, getRawQuery returns null and string concatenation
            // writes the text null into the query field.
            reply(ex, 200, "{\"code\":100,\"data\":{\"method\":\"" + ex.getRequestMethod()
                    + "\",\"query\":\"" + ex.getRequestURI().getRawQuery() + "\",\"body\":\"" + body + "\"}}");
        });
        TestHost.server().createContext("/test/broken", ex -> reply(ex, 503, "down"));
        TestHost.server().createContext("/test/html", ex -> reply(ex, 200, "<html><p>not json</p></html>"));
    }

    /**
     * Sends the status with the exact UTF-8 byte length before writing; closing the response
     * stream in try-with-resources completes the exchange.
     */
    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Builds a new map on each call, with one String value and one Integer value, so both must
     * serialize as name=value, for example type=2.
     */
    private static Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("type", 2);
        return params;
    }

    /**
     * The relative path test/echo resolves against the configured host; the callback's generic
     * type decides that data is parsed as a string map, and the method blocks until the callback
     * has stored a response.
     */
    private static IResponse<Map<String, String>> call(boolean post) {
        AtomicReference<IResponse<Map<String, String>>> got = new AtomicReference<>();
        HttpRequest request = HttpRequest.newBuilder().setUrl("test/echo").setParams(params())
                .setSuccessListener(new IHttpCallBack<IResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(IResponse<Map<String, String>> response) {
                        got.set(response);
                    }
                }).build();
        if (post) {
            request.post();
        } else {
            request.get();
        }
        TestHost.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void postSendsFormAndGetSendsQueryToConfiguredHost() {
        IResponse<Map<String, String>> post = call(true);
        assertTrue(post.isSuccess());
        assertEquals("POST", post.data.get("method"));
        // HashMap iteration order is not fixed, so each pair is checked with contains instead of
        // comparing the whole body.
        assertTrue(post.data.get("body").contains("pageSize=20"));
        assertTrue(post.data.get("body").contains("type=2"));

        IResponse<Map<String, String>> get = call(false);
        assertEquals("GET", get.data.get("method"));
        assertTrue(get.data.get("query").contains("pageSize=20"));
        assertTrue(get.data.get("query").contains("type=2"));
    }

    @Test
    public void errorFailureAndUnparsedBodyReachTheirListeners() throws IOException {
        AtomicReference<Integer> code = new AtomicReference<>();
        HttpRequest.newBuilder().setUrl("test/broken")
                .setParams(params())
                .setErrorListener((c, message) -> code.set(c)).build().get();
        TestHost.waitFor(() -> code.get() != null);
        assertEquals(503, (int) code.get());

        int closedPort;
        // Port 0 asks the OS for a free port; closing the socket right away leaves nothing
        // listening, so the connection is refused and the failure listener runs instead of the
        // error listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AtomicReference<Boolean> failed = new AtomicReference<>();
        HttpRequest.newBuilder().setUrl("http://127.0.0.1:" + closedPort + "/x").setParams(params())
                .setFailureListener(() -> failed.set(true)).build().get();
        TestHost.waitFor(() -> failed.get() != null);

        AtomicReference<Object[]> parsed = new AtomicReference<>();
        HttpRequest.newBuilder().setUrl("test/html").setParams(params())
                .setSuccessListener(new IHttpCallBack<IResponse<String>>() {
                    @Override
                    public void onSuccess(IResponse<String> response) {
                        // Wrapping the response in an array lets a null response still mark the
                        // callback as having run; a bare AtomicReference holding null would look
                        // like no call yet.
                        parsed.set(new Object[]{response});
                    }
                }).build().get();
        TestHost.waitFor(() -> parsed.get() != null);
        // The HTML body cannot be parsed into the envelope, so onSuccess is still called but
        // receives null.
        assertNull(parsed.get()[0]);
    }
}
