/*
 * Follows start-up under Robolectric against the local test server. SplashAc asks for permissions
 * and, once they are granted, takes the API host from the page at fenvatec.hostPage, or from
 * fenvatec.host when that page can't be reached. It then loads the notices and moves on to
 * WelcomeAc, or straight to MainActivity when the splash ad switch (notice 31) isn't "1".
 * WelcomeAc shows the ad or counts down to MainActivity. To steer each case, tests register
 * handlers on TestHost.server(), point the host page at a closed port, or swap RxJava's
 * computation scheduler for a TestScheduler. Every activity built is tracked in built and torn
 * down in close().
 */
package cc.fenvatec.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.config.ConfigKey;
import com.lordavo.robot.core.net.ApiClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cc.fenvatec.MainActivity;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.app.NoticetList;
import cc.fenvatec.bean.response.NoticeBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start against the stand-in: SplashAc (permissions, the host page, the notices) and WelcomeAc
 * (the splash ad or its countdown) up to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAcTest {

    /**
     * Tests register handlers under this path; substring(1) drops the leading slash before it goes
     * into TestHost.url.
     */
    private static final String GET_NOTICE = "/webvip/v1/app/getNotice";
    /**
     * Every controller built during a test, so close() can tear down the ones still alive.
     */
    private final ArrayList<ActivityController<?>> built = new ArrayList<>();

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    /** The API host is read once per JVM: fixed here on the stand-in, so the cases below can't move it. */
    @Before
    public void setUp() {
        VideoHost.media();
        ApiClient.getService();
    }

    @After
    public void close() {
        for (ActivityController<?> c : built) {
            // Activities that already destroyed themselves are skipped; only live ones are paused,
            // stopped and destroyed.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        VideoHost.closeAll();
    }

    private <T extends Activity> T build(Class<T> type) {
        // setup() runs the lifecycle through resume before TestHost.shown sees the activity.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        built.add(controller);
        TestHost.shown(controller.get());
        return controller.get();
    }

    /** The user answers the permission request SplashAc made (on the system's screen it opened). */
    private static void answer(SplashAc splash, boolean grant) {
        // Consumes the started intent, checks that it is the system permission screen and that
        // storage write was among the requested permissions, and then calls the callback as the
        // system would.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", screen.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // One result per requested permission, all the same. With three permissions and grant
        // false, that is three PERMISSION_DENIED entries.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // On a grant, the application's permissions are also set, so later permission checks
            // agree with the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The class of the activity started next (waits for it). */
    private static String next() {
        // Peeks first so the wait doesn't consume the intent, then takes it, so the next call sees
        // the following start.
        VideoHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String apiHost() {
        return ConfigHelper.getConfigItem(ConfigKey.API_HOST);
    }

    private static int closedPort() throws IOException {
        // Port 0 picks a free ephemeral port, and the socket closes when the try block ends,
        // leaving a port number that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void grantedItTakesTheHostFromThePageLoadsTheNoticesShowsTheSplashAdThenMain() {
        // An invalid preset host means the later apiHost() assertion proves that SplashAc replaced
        // it.
        ConfigHelper.getConfig().setApiHost("http://unset.invalid/");
        SplashAc splash = build(SplashAc.class);
        assertEquals("端木影视3.0全新版本 永久免费", splash.tv_app_name.getText().toString());
        answer(splash, true);

        // After the grant, SplashAc starts WelcomeAc, has stored the host and the notices (notice
        // 31 is "1", so the ad is on) and finishes itself.
        WelcomeAc welcome = VideoHost.started(WelcomeAc.class);
        assertEquals(TestHost.url(""), apiHost());
        assertEquals("加载中...", splash.tvLoading.getText().toString()); // not the fallback's failure text
        assertEquals("1", App.getNotice(31).content);
        assertTrue(splash.isFinishing());

        TestHost.shown(welcome);
        VideoHost.waitFor(welcome.countdownDisposable::isDisposed); // the ad has shown and runs its own countdown
        assertFalse(welcome.isFinishing());
        // Tapping the skip text moves straight to MainActivity and finishes WelcomeAc.
        VideoHost.tap(welcome.flLayout, "跳过");
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(welcome.isFinishing());
    }

    /** The stand-in's notices with notice 31 (the splash ad switch) set to content, for one test. */
    private static HttpHandler noticesWithSplashAd(String content) throws IOException {
        // Fetches the real notice reply from the server once, then serves a copy with
        // data[31].content replaced. Gson writes a null content as JSON null, which is how the
        // unset-switch case is built.
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.url(GET_NOTICE.substring(1))).openConnection();
        c.setRequestMethod("POST");
        JsonObject reply;
        try (InputStream in = c.getInputStream()) {
            reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        reply.getAsJsonArray("data").get(31).getAsJsonObject().addProperty("content", content);
        // Serialized once. The handler answers 200 with these same bytes on every request, and the
        // length is the UTF-8 byte count, which differs from the string length for Chinese text.
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        return ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        };
    }

    @Test
    public void withTheHostPageDownItUsesTheHostSettingAndWithoutTheSplashAdGoesToMain() throws IOException {
        // The old value is restored in finally, so later tests keep the original host page.
        String page = System.getProperty("fenvatec.hostPage");
        System.setProperty("fenvatec.hostPage", "http://127.0.0.1:" + closedPort() + "/host");
        // The context is removed in finally, because HttpServer refuses a second context on the
        // same path and the next test creates it again.
        TestHost.server().createContext(GET_NOTICE, noticesWithSplashAd("0"));
        try {
            ConfigHelper.getConfig().setApiHost("http://unset.invalid/");
            SplashAc splash = build(SplashAc.class);
            answer(splash, true);
            // Even with the host page down and the switch at "0", start-up reaches MainActivity,
            // uses fenvatec.host and shows the failure label.
            assertEquals(MainActivity.class.getName(), next());
            assertEquals(System.getProperty("fenvatec.host"), apiHost());
            assertEquals("加载服务器失败, 点击下载最新版本", splash.tvLoading.getText().toString());
        } finally {
            System.setProperty("fenvatec.hostPage", page);
            TestHost.server().removeContext(GET_NOTICE);
        }
    }

    @Test
    public void aSplashAdSwitchLeftUnsetGoesToMain() throws IOException {
        TestHost.server().createContext(GET_NOTICE, noticesWithSplashAd(null));
        try {
            answer(build(SplashAc.class), true);
            assertEquals(MainActivity.class.getName(), next());
        } finally {
            TestHost.server().removeContext(GET_NOTICE);
        }
    }

    @Test
    public void withTheApiDownItSaysSoAndATapOpensTheDownloadPage() {
        // Closing the exchange without a response drops the connection. SplashAc then enables
        // tvLoading, which is the signal waited for, and the context is removed before the
        // assertions.
        TestHost.server().createContext(GET_NOTICE, HttpExchange::close); // the connection drops
        SplashAc splash;
        try {
            splash = build(SplashAc.class);
            answer(splash, true);
            VideoHost.waitFor(splash.tvLoading::isEnabled);
        } finally {
            TestHost.server().removeContext(GET_NOTICE);
        }
        assertEquals("加载失败 ", ShadowToast.getTextOfLatestToast());
        assertEquals("加载服务器失败, 点击下载最新版本", splash.tvLoading.getText().toString());
        // On failure the label becomes a link. Tapping it starts an ACTION_VIEW intent, and
        // SplashAc stays open.
        splash.tvLoading.performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example/u/example-user", download.getDataString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsAreSaid() {
        SplashAc splash = build(SplashAc.class);
        answer(splash, false);
        assertEquals("权限被禁止了，请到设置开启“定位”和“读写手机内存”权限", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.tvLoading.getText().toString().startsWith("权限被禁止了"));
        // Three seconds of idle time still start no activity, so a denial doesn't go on after a
        // delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Notices as SplashAc leaves them, with the splash ad switched on. */
    private static void splashAdOn() {
        ArrayList<NoticeBean> notices = new ArrayList<>();
        // Indexes 0 to 31 give 32 notices, enough for App.getNotice(31); only that one is "1", and
        // the rest are empty.
        for (int i = 0; i <= 31; i++) {
            NoticeBean n = new NoticeBean();
            n.content = i == 31 ? "1" : "";
            notices.add(n);
        }
        NoticetList list = new NoticetList();
        list.noticeBeans = notices;
        App.setNoticeList(list);
    }

    @Test
    public void withNoAdTheCountdownLeadsToMainAndBackDoesNothing() throws InterruptedException {
        // asked signals that the ad request reached the server. answer holds the handler for up to
        // 30 s, so the ad never loads during the countdown, and finally releases it.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        String splashAd = "/android/4.1/OpenScreenImg.php";
        TestHost.server().createContext(splashAd, ex -> { // the ad server keeps the ad request waiting
            asked.countDown();
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.close();
        });
        TestScheduler clock = new TestScheduler();
        // Interval timers now run on clock, which moves only when told. RxJavaPlugins.reset() in
        // finally restores the default schedulers for the other tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            splashAdOn();
            WelcomeAc welcome = build(WelcomeAc.class);
            VideoHost.waitFor(() -> asked.getCount() == 0);
            // Running the work due at time zero shows the first tick, so the countdown starts at
            // 12.
            clock.triggerActions();
            VideoHost.waitFor(() -> "12秒后结束".equals(welcome.tvMsg.getText().toString()));

            // A full back press, down and up, leaves WelcomeAc open during the countdown.
            welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(welcome.isFinishing());

            // Ten simulated seconds take 12 down to 2 while WelcomeAc stays open.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            VideoHost.waitFor(() -> "2秒后结束".equals(welcome.tvMsg.getText().toString()));
            assertFalse(welcome.isFinishing());
            clock.advanceTimeBy(1, TimeUnit.SECONDS); // the last second: "1秒后结束", then done
            VideoHost.waitFor(welcome::isFinishing);
            assertEquals(MainActivity.class.getName(), next());
        } finally {
            RxJavaPlugins.reset();
            answer.countDown();
            TestHost.server().removeContext(splashAd);
        }
        next(); // the late answer (the ad request failed) lands before the next test
    }
}
