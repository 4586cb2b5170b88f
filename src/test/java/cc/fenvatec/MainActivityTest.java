/*
 * Robolectric tests of MainActivity against TestHost's local HTTP server, which is started once
 * per test JVM. Before each test, VideoHost prepares images, the permission screen App's start
 * opens, media and Wi-Fi, and loads the server's notices into App; the logged-in user is then
 * cleared. Each test builds the activity through open(), which records its controller for close()
 * to destroy. The test then drives it with clicks, key events and EventBus posts. shown() and
 * next() return the dialog on screen and the next activity intent the app fired, which are checked
 * along with App state, the player factory and the DAO.
 */
package cc.fenvatec;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cc.fenvatec.app.App;
import cc.fenvatec.base.BaseFragment;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.bean.response.SortBean;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.fragement.CompetitionFg;
import cc.fenvatec.fragement.HomeFg;
import cc.fenvatec.fragement.MyFg;
import cc.fenvatec.ui.HuYaTypeInfoAc;
import cc.fenvatec.ui.HuyaTypeAc;
import cc.fenvatec.ui.LoginAc;
import cc.fenvatec.ui.PlayerActivityJava;
import cc.fenvatec.ui.VideoPlayAc;
import cc.fenvatec.ui.dialog.ErrorDialog;
import cc.fenvatec.ui.dialog.NoticeDialog;
import cc.fenvatec.ui.dialog.ScanUpdateDialog;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as SplashAc/WelcomeAc open it, with the stand-in's notices loaded. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A few frames of the clock. */
    private static final Duration FRAMES = Duration.ofMillis(100);
    /**
     * Every controller open() built, across all opens within one test; close() destroys those
     * still alive.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void host() {
        // server() starts the server only on its first call, so this does nothing once another
        // class has started it.
        TestHost.server();
    }

    @Before
    public void setUp() {
        // Order matters: media() first readies images and passes the permission screen, then
        // notices() fetches from the server and blocks until App.setNoticeList has the answer.
        VideoHost.media();
        VideoHost.notices();
        // Each test starts logged out; theTvListAsksForLoginFirstThenOpensTheChannels relies on
        // this for its first tap.
        App.setLoginUser(null);
    }

    @After
    public void close() {
        // A test may have destroyed an activity itself; only those still alive go through pause,
        // stop and destroy.
        for (ActivityController<MainActivity> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        VideoHost.closeAll();
        // open() leaves the choreographer paused; unpausing here means no later test starts with
        // frames held.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Shown, then frames run only as the test moves the clock: Robolectric's own vsync moves the
     * clock, so the home banner's endless paging would keep one idle running for ever.
     */
    private MainActivity open() {
        // Frames run during setup and the first 100 ms, so layout and work posted at start
        // complete before frames are paused.
        ShadowChoreographer.setPaused(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(FRAMES);
        opened.add(controller);
        // Marks the window visible so image views start loading; without it they see window
        // visibility GONE.
        TestHost.shown(controller.get());
        ShadowChoreographer.setPaused(true);
        return controller.get();
    }

    /**
     * getShownDialogs also lists dialogs since dismissed and those of earlier opens in the same
     * test, so only one still showing counts; null means none of the type is up.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Peeks while VideoHost.waitFor moves the looper clock, failing after 15 s, then removes the
     * intent, so each call consumes exactly one started activity in launch order.
     */
    private static Intent next() {
        VideoHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theThreeTabsSwitchOneFragmentEach() {
        MainActivity main = open();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Worked through: home's fragment exists from the start, so dashboard gives 2 fragments,
        // notifications 3, home still 3 (min(4, 3)), and dashboard again stays 3, so a revisited
        // tab reuses its fragment instead of adding one.
        Class<?>[] tabs = {CompetitionFg.class, MyFg.class, HomeFg.class, CompetitionFg.class};
        int[] items = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home, R.id.navigation_dashboard};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            shadowOf(getMainLooper()).idleFor(FRAMES);
            List<Fragment> fragments = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseFragment) {
                    fragments.add(f);
                    // Boolean equality: the selected tab's class must be visible and every other
                    // fragment hidden.
                    assertEquals(f.getClass() == tabs[i], !f.isHidden());
                }
            }
            assertEquals(Math.min(i + 2, 3), fragments.size());
        }
    }

    @Test
    public void theStartNoticeShowsUntilTickedAndAgainWhenItChanges() {
        open();
        // shown() returns null when the notice is absent, so a missing dialog fails on the next
        // line.
        NoticeDialog notice = shown(NoticeDialog.class);
        assertTrue(VideoHost.shows(notice.getWindow().getDecorView(), "欢迎使用本应用，新片每日更新。"));
        notice.findViewById(R.id.ll_select_checkbox).performClick(); // 不再提示
        // Ticked, then confirmed: the dialog must close, and the tick must keep the next open from
        // showing it.
        notice.findViewById(R.id.tv_update).performClick();
        assertFalse(notice.isShowing());

        open();
        assertNull(shown(NoticeDialog.class));

        // The test expects a changed notice text to count as a new notice, so the earlier tick no
        // longer applies and the next open shows it with the added line.
        App.getNotice(0).content += "<p>新增投屏功能。</p>";
        open();
        assertTrue(VideoHost.shows(shown(NoticeDialog.class).getWindow().getDecorView(), "新增投屏功能。"));
    }

    @Test
    public void anotherVersionInTheUpdateNoticeOffersItsDownload() {
        MainActivity main = open();
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        assertNull(shown(ScanUpdateDialog.class)); // the stand-in names 1.0

        // Notice 1 now names a version other than the installed 1.0, which must bring up the
        // update dialog on the next open.
        App.getNotice(1).name = "1.1";
        open();
        ScanUpdateDialog update = shown(ScanUpdateDialog.class);
        assertTrue(VideoHost.shows(update.getWindow().getDecorView(), "1.0 版本：修复已知问题，提升播放速度。"));
        // The download button must hand the APK address to an ACTION_VIEW intent, checked through
        // the intent's data.
        update.findViewById(R.id.tv_update).performClick();
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(TestHost.url("media/app-release.apk"), download.getDataString());
    }

    /**
     * Exceptions EventBus reports when a subscriber throws; filled only while this test object is
     * registered.
     */
    private final List<Throwable> faults = new ArrayList<>();

    @Subscribe
    public void onFault(SubscriberExceptionEvent event) {
        faults.add(event.throwable);
    }

    @Test
    public void event7000ShowsTheErrorDialogOnlyWhenNotice30IsOn() {
        open();
        EventBus.getDefault().post(new MessageEvent(7000, null));
        assertNull(shown(ErrorDialog.class)); // the stand-in's switch is "0"

        App.getNotice(30).content = null; // a switch the server left unset
        // Registered only around this post, so an exception the unset switch causes in a
        // subscriber lands in faults rather than only in EventBus's log.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new MessageEvent(7000, null));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Compared with an empty list so that a failure prints the collected throwables.
        assertEquals(new ArrayList<Throwable>(), faults);
        assertNull(shown(ErrorDialog.class));

        // Switching it on must show the error dialog, whose button opens the same APK download.
        App.getNotice(30).content = "1";
        EventBus.getDefault().post(new MessageEvent(7000, null));
        ErrorDialog error = shown(ErrorDialog.class);
        error.findViewById(R.id.tv_update).performClick();
        assertEquals(TestHost.url("media/app-release.apk"), next().getDataString());
    }

    @Test
    public void event1000OpensTheDrawerWhoseItemsOpenTheirScreensAndBackClosesIt() {
        MainActivity main = open();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        EventBus.getDefault().post(new MessageEvent(1000, null));
        // The drawer opens with an animation, so waitFor keeps moving the clock until it reports
        // open.
        VideoHost.waitFor(() -> drawer.isDrawerOpen(Gravity.START));
        assertTrue(VideoHost.shows(drawer, "端木影视"));

        // tap clicks the nearest ancestor with a click listener, as a touch on the row would; each
        // tap must start exactly one activity, read by next().
        VideoHost.tap(drawer, "一起看");
        Intent watch = next();
        assertEquals(HuYaTypeInfoAc.class.getName(), watch.getComponent().getClassName());
        assertEquals("2135", watch.getStringExtra("id"));
        assertEquals("一起看", watch.getStringExtra("title"));
        VideoHost.tap(drawer, "英雄联盟");
        Intent lol = next();
        assertEquals("1", lol.getStringExtra("id"));
        assertEquals("英雄联盟", lol.getStringExtra("title"));
        // The last item opens HuyaTypeAc rather than HuYaTypeInfoAc.
        VideoHost.tap(drawer, "更多直播");
        assertEquals(HuyaTypeAc.class.getName(), next().getComponent().getClassName());

        // Back with the drawer open must only close it: the toast count stays the same, so no exit
        // prompt is shown.
        int toasts = ShadowToast.shownToastCount();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        VideoHost.waitFor(() -> !drawer.isDrawerVisible(Gravity.START));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void theTvListAsksForLoginFirstThenOpensTheChannels() {
        MainActivity main = open();
        // Logged out from setUp, the TV entry must send the user to login first.
        main.findViewById(R.id.ll_tv).performClick();
        assertEquals(LoginAc.class.getName(), next().getComponent().getClassName());

        LiveUserVO user = new LiveUserVO(); // tester01, as LoginAc keeps it
        user.id = 1;
        user.account = "tester01";
        App.setLoginUser(user);
        // With a user set, the same tap opens the player with the channel list as a Serializable
        // extra.
        main.findViewById(R.id.ll_tv).performClick();
        Intent tv = next();
        assertEquals(VideoPlayAc.class.getName(), tv.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<SortBean> channels = (List<SortBean>) tv.getSerializableExtra("sortBeans");
        // The server's list has four channels, and the third is 电影频道.
        assertEquals(4, channels.size());
        assertEquals("电影频道", channels.get(2).name);
    }

    /**
     * Opens the core menu, takes the newest popup window's content as its list, and lets the
     * looper lay out the rows so the item view exists. It then clicks the item at its own
     * position, as the adapter would.
     */
    private static void pickCore(MainActivity main, String core) {
        main.findViewById(R.id.ll_video_change).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(getMainLooper()).idleFor(FRAMES);
        View item = VideoHost.withText(list, core);
        list.performItemClick(item, list.getPositionForView(item), 0);
    }

    @Test
    public void theCoreSwitchSetsTheChosenPlayerFactory() {
        MainActivity main = open();
        pickCore(main, "ExoPlayer");
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof ExoMediaPlayerFactory);
        pickCore(main, "MediaPlayer"); // the default again, for the tests after this one
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof AndroidMediaPlayerFactory);
    }

    @Test
    public void event6000StoresTheProgressInTheHistoryRow() {
        open();
        // Cleared first so getByDetailId finds only the row inserted here.
        DaoManager.videoInfoDao.deleteAll();
        VideoInfo row = new VideoInfo();
        row.setId(201);
        row.setVDetailId(201);
        row.setVName("青石巷往事");
        DaoManager.videoInfoDao.insert(row);
        // Built with get() only, never set up: the activity serves solely as the outer instance
        // that MemoryState needs.
        PlayerActivityJava player = Robolectric.buildActivity(PlayerActivityJava.class).get();
        // By the asserts below, detail id 201 picks the row, and 2, 30000 ms and 1 must land in
        // memory index, progress and resource position.
        EventBus.getDefault().post(new MessageEvent(6000, player.new MemoryState(201, 2, 30000L, 1)));
        VideoInfo stored = DaoManager.videoInfoDao.getByDetailId(201);
        assertEquals(2, (int) stored.getMemoryIndex());
        assertEquals(1, (int) stored.getResourcePosition());
        assertEquals(30000L, (long) stored.getMemoryProgressNew());
    }

    /**
     * The second press within 2 s calls System.exit(0), which would end the test JVM: only the first
     * press's toast is checked, and that a press after the 2 s window asks again instead of exiting.
     */
    @Test
    public void backAsksToPressAgainWithinTwoSeconds() throws InterruptedException {
        MainActivity main = open();
        // true means the key was consumed; the first press only shows the prompt.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Sleeps the thread rather than moving the looper clock, for 2100 ms, 100 ms past the
        // window.
        Thread.sleep(2100);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Exactly one more toast and no finish: a late press prompts again instead of exiting.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }
}
