package cc.fenvatec;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The stand-in server (stubs/stubserver) once per test JVM on a free port of 127.0.0.1; the app is
 * pointed at it through the settings before App starts (ApiClient reads the host once). Tests may
 * add their own contexts to the returned HttpServer.
 */
public final class TestHost {

    private static StubServer stub;

    public static synchronized HttpServer server() {
        if (stub == null) {
            stub = StubServer.start(0);
            String base = stub.baseUrl();
            System.setProperty("fenvatec.host", base);
            System.setProperty("fenvatec.hostPage", base + "host");
            System.setProperty("ddsdk.host", base + "android/4.1/");
            System.setProperty("fenvatec.qqSearch", base + "x/search/");
            System.setProperty("fenvatec.qqPlaysource", base + "get_playsource");
        }
        return stub.httpServer();
    }

    /** Has the stand-in answer path (e.g. "/webvip/v3/app/homeList") with this text until its context is removed. */
    public static void answer(String path, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        server().createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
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

    /**
     * Fresco keeps images in native memory by default, and Android's .so files can't load on the
     * host JVM; and it decodes into pooled bitmaps, which Robolectric's BitmapFactory doesn't reuse.
     * App's plain Fresco.initialize is redone with Java buffers and a plain decoder.
     */
    public static void hostImages(Application app) {
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), Bitmap::recycle, quality, 0))
                .experiment().setNativeCodeDisabled(true).build());
    }

    /**
     * Robolectric never tells the window it is shown (ViewRootImpl.mAppVisible stays false), so
     * views see window visibility GONE and Fresco's drawees never start their requests.
     */
    public static void shown(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }
}
