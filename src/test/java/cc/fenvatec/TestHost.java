package cc.fenvatec;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * One local server per test JVM on a free port of 127.0.0.1; the app is pointed at it through the
 * fenvatec.host setting before App starts (ApiClient reads the host once).
 */
public final class TestHost {

    private static HttpServer server;

    public static synchronized HttpServer server() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
            System.setProperty("fenvatec.host", url(""));
        }
        return server;
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + server().getAddress().getPort() + "/" + path;
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
