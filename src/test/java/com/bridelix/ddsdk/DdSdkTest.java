/*
 * Exercises the ad SDK in Robolectric against the local HTTP server from TestHost. Each test first
 * gets past the SDK's permission screen, then shows one kind of ad into a plain activity. The
 * anonymous callbacks append to events, so a test asserts the exact order, such as [show, finish].
 * Network replies arrive on OkHttp and server threads while the UI runs on the paused main looper,
 * so until both advances the looper clock and sleeps real time. clickReports, timerThreads and
 * video add a click capture, a timer-thread snapshot and player durations where a test needs them.
 */
package com.bridelix.ddsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridelix.ddsdk.activity.DdSdkPermissionAc;
import com.bridelix.ddsdk.activity.DdSdkRewardAc;
import com.bridelix.ddsdk.activity.DdSdkSplashVideoAc;
import com.bridelix.ddsdk.activity.WebViewAc;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;
import com.bridelix.ddsdk.ad.DdSdkFlowVideoAd;
import com.bridelix.ddsdk.ad.DdSdkPreVideoAd;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.AGUtil;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cc.fenvatec.TestHost;
import okhttp3.Dispatcher;
import okio.Okio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK as the app starts and calls it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class DdSdkTest {

    private static final String QUALITY = "/report/quality";

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private boolean qualityHere;

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    /** App.onCreate ran DdSdkHelper.init: its permission screen opens a second later and lets ads load. */
    @Before
    public void permissionScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.hostImages(app);
        // The flag is static and can still be true from an earlier test. Clearing it here lets the
        // assertion below show that this run's permission screen set it.
        DdSdkHelper.isPermissionFinish = false;
        // Granted up front so that DdSdkPermissionAc can complete within setup(), which the
        // assertion after setting it up checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Moves the looper clock one second so that the delayed start of the permission screen has
        // run before it is looked for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DdSdkPermissionAc.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(DdSdkPermissionAc.class, intent).setup();
        assertTrue(DdSdkHelper.isPermissionFinish && DdSdkHelper.isInitThirdPartySDKOk);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestHost.shown(activity);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void qualityReportsBackToTheStandIn() {
        if (qualityHere) {
            TestHost.server().removeContext(QUALITY);
        }
    }

    /** The click reports the ads send to their IsoUrl (/report/quality), taken here for the rest of the test. */
    private List<String> clickReports() {
        // Synchronized because the handler adds from the server's thread while the test reads the
        // size on the main thread.
        List<String> clicks = Collections.synchronizedList(new ArrayList<>());
        TestHost.server().createContext(QUALITY, ex -> {
            // The request body is the form. Only click events are kept; any other event sent to
            // this path is answered and dropped.
            String form = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
            if (form.contains("Event=click")) {
                clicks.add(form);
            }
            // A length of -1 means a reply with no body. Closing ends the exchange, so the SDK's
            // call completes and sent() can fall to zero.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        qualityHere = true;
        return clicks;
    }

    /** Every request of the ad SDK has been answered. */
    private static boolean sent() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts the queued and running calls of OkGo's client. True means nothing is in flight at
        // this moment, not that no later request will start.
        return d.runningCallsCount() + d.queuedCallsCount() == 0;
    }

    /** The live threads of java.util.Timer, one for each timer not yet cancelled. */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.TimerThread is not public, so it is matched by class name. A test
            // snapshots these threads first and later checks with containsAll that no new timer
            // thread is still alive.
            if (t.getClass().getName().equals("java.util.TimerThread")) {
                timers.add(t);
            }
        }
        return timers;
    }

    private static void video(String name, int durationMs) {
        // Robolectric's MediaPlayer plays only the data sources it has been told about. This gives
        // the ad's URL a duration and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestHost.url("media/" + name)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Runs the main looper (its clock too, for the players) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Allows at most 20 s of wall time, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Both steps are needed. idleFor moves the fake clock 10 ms for delayed posts and
            // player positions, and the sleep gives the network threads real time to answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private DdSdkSplashAd.CountdownCallback splashCallback() {
        return new DdSdkSplashAd.CountdownCallback() {
            public void finishCountdown() {
                events.add("finish");
            }

            public void error(String msg) {
                events.add("error " + msg);
            }

            public void show() {
                events.add("show");
            }

            public void click() {
                events.add("click");
            }
        };
    }

    @Test
    public void splashAdShowsItsImageAndCountdownThenFinishes() {
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        new DdSdkSplashAd().show(frame, activity, splashCallback());
        until(() -> events.contains("show"));
        View ad = frame.getChildAt(0);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.tvSkip).getVisibility());
        until(() -> events.contains("finish"));
        // Exactly show then finish: no click and no error came in between.
        assertEquals("[show, finish]", events.toString());
    }

    @Test
    public void splashAdWithTheAdServerDownCallsError() throws IOException {
        String host = System.getProperty("ddsdk.host");
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket leaves that port with no listener,
        // so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the SDK's base address at the closed port.
        System.setProperty("ddsdk.host", "http://127.0.0.1:" + closedPort + "/android/4.1/");
        try {
            FrameLayout frame = new FrameLayout(activity);
            new DdSdkSplashAd().show(frame, activity, splashCallback());
            until(() -> !events.isEmpty());
            assertEquals("[error 请求网络失败]", events.toString());
            // A failed request adds no ad view to the container.
            assertEquals(0, frame.getChildCount());
        } finally {
            // Restored even on failure, so the tests that follow reach the server again.
            System.setProperty("ddsdk.host", host);
        }
    }

    /** The two own flow ads of the stand-in: one opens in WebViewAc, the other in the system browser. */
    @Test
    public void flowAdShowsItsTitleAndAClickOpensItsUrlByIsopenWeb() {
        Set<Thread> timers = timerThreads();
        List<View> views = new ArrayList<>();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        DdSdkFlowAd.FlowCallback callback = new DdSdkFlowAd.FlowCallback() {
            public void show() {
                events.add("show");
            }

            public void getFlowView(View v) {
                views.add(v);
                frame.addView(v);
            }

            public void flowClose() {
            }

            public void error(String msg) {
                events.add("error " + msg);
            }
        };
        new DdSdkFlowAd().getFlowViews(activity, 4, callback);
        // Two requests at once. Each hands one view to getFlowView, so views holds two and each
        // adds one show.
        new DdSdkFlowAd().getFlowViews(activity, 4, callback);
        until(() -> events.size() == 2);
        assertEquals("[show, show]", events.toString());
        // Waits until every timer thread now alive was already alive before the ads were
        // requested.
        until(() -> timers.containsAll(timerThreads())); // each ad stops watching for its show once shown
        for (View v : views) {
            String title = ((TextView) v.findViewById(R.id.tv1)).getText().toString();
            v.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The two ads can arrive in either order, so the title picks the expected target.
            // 会员限时优惠 opens WebViewAc with a url extra; the other must be 周末特惠 and goes out as
            // ACTION_VIEW with its URL as data.
            if (title.equals("会员限时优惠")) {
                assertEquals(WebViewAc.class.getName(), intent.getComponent().getClassName());
                assertEquals(TestHost.url("web/ad-1003.html"), intent.getStringExtra("url"));
            } else {
                assertEquals("周末特惠", title);
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(TestHost.url("web/ad-1004.html"), intent.getDataString());
            }
        }

        // an ad never shown stops watching when its screen is closed
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // This view is never added to a window, so the ad is never shown and its timer can end
        // only through the activity's destroy.
        new DdSdkFlowAd().getFlowViews(other.get(), 4, new DdSdkFlowAd.FlowCallback() {
            public void show() {
            }

            public void getFlowView(View v) {
                views.add(v);
            }

            public void flowClose() {
            }

            public void error(String msg) {
            }
        });
        // Waits for the third view so its timer has started before the activity is destroyed.
        // Destroying earlier would let the check below pass without proving anything.
        until(() -> views.size() == 3);
        other.pause().stop().destroy();
        until(() -> timers.containsAll(timerThreads()));
    }

    private DdSdkRewardAc startRewardAd() {
        DdSdkRewardAd.show(activity, new DdSdkRewardAd.DdSdkRewardCallback() {
            public void show() {
                events.add("show");
            }

            public void skip() {
                events.add("skip");
            }

            public void reward() {
                events.add("reward");
            }

            public void click() {
                events.add("click");
            }

            public void error(String msg) {
                events.add("error " + msg);
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DdSdkRewardAc.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DdSdkRewardAc.class, intent).setup().get();
    }

    @Test
    public void rewardAdRewardsAtTheEndOfItsVideoAndSkipSkips() {
        video("ad-1006.mp4", 3000);
        DdSdkRewardAc ac = startRewardAd();
        until(ac::isFinishing);
        assertEquals("[show, reward]", events.toString());

        events.clear();
        DdSdkRewardAc skipped = startRewardAd();
        until(() -> events.contains("show"));
        // tvSkip is reached directly. The click is handled at once, so events and finishing are
        // checked without waiting.
        skipped.tvSkip.performClick();
        assertEquals("[show, skip]", events.toString());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void splashVideoAdShowsAndFinishesAtTheEndOfItsVideo() {
        video("ad-1002.mp4", 2000);
        DdSdkSplashVideoAd.show(activity, new DdSdkSplashVideoAd.DdSdkSplashVideoCallback() {
            public void show() {
                events.add("show");
            }

            public void click() {
            }

            public void skip() {
                events.add("skip");
            }

            public void finishCountdown() {
                events.add("finish");
            }

            public void error(String msg) {
                events.add("error " + msg);
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DdSdkSplashVideoAc ac = Robolectric.buildActivity(DdSdkSplashVideoAc.class, intent).setup().get();
        // The activity finishes itself when the video ends. Only the first and last events are
        // fixed, so any events between them are allowed.
        until(ac::isFinishing);
        assertEquals("show", events.get(0));
        assertEquals("finish", events.get(events.size() - 1));
    }

    private DdSdkFlowVideoAd.FlowVideoCallback flowVideoCallback(FrameLayout frame) {
        return new DdSdkFlowVideoAd.FlowVideoCallback() {
            public void show() {
                events.add("show");
            }

            public void getFlowView(View v) {
                frame.addView(v);
            }

            public void finishCountdown() {
                events.add("finish");
            }

            public void error(String msg) {
                events.add("error " + msg);
            }

            public void skip() {
                events.add("skip");
            }
        };
    }

    /** A flow video has no end: it shows, and at the end of its video plays it again. */
    @Test
    public void flowVideoAdShowsAndLoopsItsVideo() {
        video("ad-1005.mp4", 1000);
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        DdSdkFlowVideoAd ad = new DdSdkFlowVideoAd();
        ad.getFlowVideoView(activity, flowVideoCallback(frame));
        // Waits for the show callback and for the player to be running before any click.
        until(() -> events.contains("show") && ad.videoView.isPlaying());
        List<String> clicks = clickReports();
        View link = frame.findViewById(R.id.ly);
        // Two taps on the link. The SDK must report the click to /report/quality only once.
        link.performClick();
        link.performClick();
        until(DdSdkTest::sent);
        assertEquals(1, clicks.size()); // the ad opens in WebViewAc each time, its click is reported once
        // With a 1000 ms video, a position of 900 or more followed by a playing position under 500
        // can only mean the video restarted rather than stopped at its end.
        until(() -> ad.videoView.getPosition() >= 900);
        until(() -> ad.videoView.isPlaying() && ad.videoView.getPosition() < 500);
        ad.release();
        // Only show: looping never calls finishCountdown, and nothing called skip.
        assertEquals("[show]", events.toString());
    }

    /**
     * The stand-in's pre-roll ad is a CSJ one (IsCSJ 1): the CSJ stand-in has no ad, so the SDK asks
     * again with IsDDSDK 1 and shows its own pre-roll, which runs to its end.
     */
    @Test
    public void preRollAdHandedToCsjFallsBackToItsOwnAdAndRunsToTheEnd() {
        video("ad-1007.mp4", 2000);
        Set<Thread> timers = timerThreads();
        List<String> clicks = clickReports();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        new DdSdkPreVideoAd().getFlowVideoView(activity, flowVideoCallback(frame));
        until(() -> events.contains("show"));
        frame.findViewById(R.id.ly).performClick();
        frame.findViewById(R.id.ly).performClick();
        until(() -> events.contains("finish"));
        until(() -> timers.containsAll(timerThreads())); // its countdown stopped with its end
        until(DdSdkTest::sent);
        assertEquals(1, clicks.size());
        // One child, the fallback ad's view with its title 好剧推荐; the failed CSJ attempt added
        // nothing.
        assertEquals(1, frame.getChildCount());
        assertEquals("好剧推荐", ((TextView) frame.findViewById(R.id.tv1)).getText().toString());
        assertEquals("[show, finish]", events.toString());
    }

    /** A statistics file left empty (the app killed while it rewrote it) is written afresh at start. */
    @Test
    public void emptyStatisticsFileIsWrittenAfresh() throws Exception {
        // filePath is a private static field of AGUtil, read by reflection to reach the file that
        // init uses.
        Field path = AGUtil.class.getDeclaredField("filePath");
        path.setAccessible(true);
        AGUtil.init();
        new FileWriter(new File((String) path.get(null))).close();
        AGUtil.init();
        AGUtil.addPv(9, 1);
        AGUtil.addClick(9, 1);
        // The new counts are the only entries, 9-1-PV and 9-1-Click at 1 each, so the empty file
        // left nothing behind.
        assertEquals("{\"9-1-PV\":1,\"9-1-Click\":1}", AGUtil.getAgValue());

        try (FileWriter half = new FileWriter(new File((String) path.get(null)))) {
            // A JSON document cut off mid-key. The next init must discard it just like the empty
            // file, leaving only the new count.
            half.write("{\"data\": [{\"adv");
        }
        AGUtil.init();
        AGUtil.addPv(9, 1);
        assertEquals("{\"9-1-PV\":1}", AGUtil.getAgValue());
    }

    @Test
    public void webViewAcOpensTheUrlItIsGiven() {
        String url = TestHost.url("web/ad-1003.html");
        WebViewAc ac = Robolectric.buildActivity(WebViewAc.class,
                new Intent(activity, WebViewAc.class).putExtra("url", url)).setup().get();
        // The WebView's shadow records the last URL loaded, which must be the url extra unchanged.
        assertEquals(url, shadowOf(ac.webView).getLastLoadedUrl());
    }
}
