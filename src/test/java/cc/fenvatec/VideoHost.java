package cc.fenvatec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridelix.ddsdk.activity.DdSdkPermissionAc;
import com.lordavo.robot.core.net.HttpRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cc.fenvatec.app.App;
import cc.fenvatec.bean.app.NoticetList;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the screens' tests: the stand-in's media registered with ShadowMediaPlayer (each 60 s, ready
 * at once) on a Wi-Fi network, a wait that lets the main looper's clock run (refresh animations,
 * player timers), and the activity a screen started.
 */
public final class VideoHost {

    public static final int DURATION = 60000;

    private static final String[] MEDIA = {"xhsw.mp4", "cyjj.mp4", "wdyy.m3u8", "qsx-1.mp4", "qsx-2.mp4",
            "ydzs-1.mp4", "ydzs-2.mp4", "ydzs-3.mp4", "mzc2001-e01.mp4", "mzc2001-e02.mp4", "mzc1003-e01.mp4", "mzc4001-e01.mp4",
            "huya-770001.m3u8", "huya-660001.m3u8"};

    /**
     * Robolectric's MediaPlayer keeps no playback speed (the player's setSpeed would fail): this
     * one keeps the PlaybackParams it is given. Use with @Config(shadows = VideoHost.Speed.class).
     */
    @Implements(MediaPlayer.class)
    public static class Speed extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * Call in @Before: the app as it has started (images as TestHost.hostImages sets them, the ad
     * SDK's permission screen that App's start opens passed), the stand-in's media registered
     * (ShadowMediaPlayer forgets them after each test) and a Wi-Fi network.
     */
    public static void media() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.hostImages(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent permissions = shadowOf(app).getNextStartedActivity();
        assertEquals(DdSdkPermissionAc.class.getName(), permissions.getComponent().getClassName());
        Robolectric.buildActivity(DdSdkPermissionAc.class, permissions).setup();
        for (String name : MEDIA) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestHost.url("media/" + name)),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The activity the app starts next (waits for it), created from its intent. */
    public static <T extends Activity> T started(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Call in @After: destroys the activities started() made, so none stays on the EventBus. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** A tab fragment shown the way MainActivity shows it, in a plain FragmentActivity (closeAll closes it). */
    public static <T extends Fragment> T tab(T fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** App's notices as SplashAc stores them: the stand-in's getNotice answer. */
    public static void notices() {
        List<NoticetList> got = new ArrayList<>();
        HttpRequest.newBuilder().setUrl("/webvip/v1/app/getNotice").setParams(new HashMap<>())
                .setSuccessListener(new IHttpCallBack<IResponse<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(IResponse<List<NoticeBean>> response) {
                        NoticetList list = new NoticetList();
                        list.noticeBeans = response.data;
                        got.add(list);
                    }
                }).build().post();
        waitFor(() -> !got.isEmpty());
        App.setNoticeList(got.get(0));
    }

    /** The address the player was given last, or null. */
    public static String playing(VideoView player) {
        try {
            Field url = BaseVideoView.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            return (String) url.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown view under root shows this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown view with this text under root, or fails. */
    public static View withText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        return view;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Taps the shown text the way a finger would: its nearest ancestor that handles clicks. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
