/*
 * Opens PlayerActivityJava the way a list does: it inserts a VideoInfo row, calls
 * HomeFragment.getVideoUrlList and takes the started screen from VideoHost. Tests wait until the
 * VideoView plays a given TestHost media path and then exercise next episode, speed, source
 * change, the episode popup, resuming, skip-intro, casting, episode sync and recommendations. The
 * class runs with the VideoHost.Speed shadow and also subscribes to EventBus, but only in the
 * back-key test, where it captures the 6000 event's MemoryState. Every test starts with an empty
 * history table and ends by closing VideoHost screens and disconnecting the CastManager singleton.
 */
package cc.fenvatec.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.toupin.CastManager;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.bean.response.VideoUrl;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VOD player opened the way the lists open it (history row, getVideoUrlList on the stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoHost.Speed.class)
public class PlayerActivityJavaTest {

    /**
     * Replaced by each open, so after a second open they point at the new screen.
     */
    private PlayerActivityJava player;
    private VideoView video;

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Before
    public void setUp() {
        VideoHost.media();
        DaoManager.videoInfoDao.deleteAll();
    }

    @After
    public void close() {
        VideoHost.closeAll();
        // Disconnecting keeps a connection made in the cast test from sending later tests'
        // playback to the TV.
        CastManager.getInstance().disconnect();
    }

    /**
     * The plain AppCompatActivity only serves as the context getVideoUrlList starts from.
     */
    private void open(int id, String name) {
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoInfo info = new VideoInfo();
        info.setId(id);
        info.setVDetailId(id);
        info.setVName(name);
        DaoManager.videoInfoDao.insert(info);
        HomeFragment.getVideoUrlList(info, list);
        player = VideoHost.started(PlayerActivityJava.class);
        video = player.findViewById(R.id.player);
    }

    private void waitPlaying(String media) {
        // Requires playback and a data source equal to TestHost.url("media/" + media), so a switch
        // only counts once the new address has loaded.
        VideoHost.waitFor(() -> video.isPlaying() && TestHost.url("media/" + media).equals(VideoHost.playing(video)));
    }

    @Test
    public void episodesPlayDirectlyOrThroughTheResolverNextSpeedAndSourceChange() {
        open(201, "青石巷往事");
        waitPlaying("mzc2001-e01.mp4"); // a page address: what the resolver answers

        player.findViewById(R.id.tv_next).performClick();
        waitPlaying("mzc2001-e02.mp4");

        player.findViewById(R.id.tv_speed).performClick();
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking the 2.0 entry in the speed popup must set the player speed to exactly 2.0; the
        // delta is 0.
        VideoHost.tap(speeds.getContentView(), "播放速度【2.0】");
        assertEquals(2.0f, video.getSpeed(), 0f);

        player.findViewById(R.id.tv_v_change).performClick();
        Dialog sources = ShadowDialog.getLatestDialog();
        assertTrue(sources.isShowing());
        RecyclerView list = sources.findViewById(R.id.rm_video_resource);
        // The source dialog lists two sources; picking one closes it and the detail list then
        // shows that source's name.
        VideoHost.waitFor(() -> list.getChildCount() == 2);
        VideoHost.tap(list, "高清直链");
        assertFalse(sources.isShowing());
        RecyclerView detail = player.findViewById(R.id.rv_video_infor_detail);
        VideoHost.waitFor(() -> VideoHost.shows(detail, "高清直链"));
        VideoHost.tap(detail, "第1集");
        waitPlaying("qsx-1.mp4"); // a media address plays as it is

        // 下一集 and 选集 go on in the chosen source
        player.findViewById(R.id.tv_next).performClick();
        waitPlaying("qsx-2.mp4");
        player.findViewById(R.id.tv_next).performClick();
        // The chosen source has two episodes, as the popup check below confirms, so 下一集 after
        // episode 2 only toasts.
        assertEquals("已经是最后一集", ShadowToast.getTextOfLatestToast());
        VideoHost.tap(detail, "选集");
        View episodes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        VideoHost.waitFor(() -> VideoHost.shows(episodes, "第2集"));
        assertFalse(VideoHost.shows(episodes, "第3集"));
        // The tap targets the popup's own rv_video_infor, not the detail list that also holds
        // episode rows.
        VideoHost.tap(episodes.findViewById(R.id.rv_video_infor), "第1集");
        waitPlaying("qsx-1.mp4");

        // the popup asked for with the source itself keeps its episodes
        EventBus.getDefault().post(new MessageEvent(1003, player.videoUrl));
        View own = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        VideoHost.waitFor(() -> VideoHost.shows(own, "第2集"));
        assertEquals(2, player.videoUrl.vipVideoUrlLists.size());
    }

    @Test
    public void aResolverFailureShowsTheParseFailure() {
        open(102, "长夜将尽");
        // For id 102 the resolver fails, so the video view shows the retry text and does not play.
        VideoHost.waitFor(() -> VideoHost.shows(video, "解析失败,点击重试"));
        assertFalse(video.isPlaying());
    }

    /**
     * Filled by onEvent only while this instance is registered and a 6000 event arrives.
     */
    private PlayerActivityJava.MemoryState memory;

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.message == 6000) {
            memory = (PlayerActivityJava.MemoryState) event.object;
        }
    }

    @Test
    public void backRemembersEpisodeSourceAndPositionAndTheNextOpenResumes() {
        open(201, "青石巷往事");
        waitPlaying("mzc2001-e01.mp4");
        player.findViewById(R.id.tv_v_change).performClick();
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.rm_video_resource);
        VideoHost.waitFor(() -> sources.getChildCount() == 2);
        VideoHost.tap(sources, "高清直链");
        RecyclerView detail = player.findViewById(R.id.rv_video_infor_detail);
        VideoHost.waitFor(() -> VideoHost.shows(detail, "第2集") && !VideoHost.shows(detail, "第3集"));
        VideoHost.tap(detail, "第2集");
        waitPlaying("qsx-2.mp4");
        // Waiting for at least 3000 ms of playback gives memoryProgress a known lower bound.
        VideoHost.waitFor(() -> video.getCurrentPosition() >= 3000);

        EventBus.getDefault().register(this);
        try {
            // Back must be consumed and finish the screen, posting the 6000 event while this
            // instance is registered.
            assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(player.isFinishing());
        assertEquals(201, memory.id);
        // Both positions are zero-based: 第2集 gives memoryIndex 1, and 高清直链 as the second source
        // gives resourcePosition 1.
        assertEquals(1, (int) memory.memoryIndex);
        assertEquals(1, memory.resourcePosition);
        assertTrue(memory.memoryProgress >= 3000);

        // MainActivity.savaVideo (6000) writes it into the history row
        VideoInfo row = DaoManager.videoInfoDao.getByDetailId(memory.id);
        row.setMemoryIndex(memory.memoryIndex);
        row.setResourcePosition(memory.resourcePosition);
        row.setMemoryProgressNew(memory.memoryProgress);
        DaoManager.videoInfoDao.update(row);

        // Reopening the same id reads the updated row, so playback resumes on qsx-2 at or after
        // the saved position.
        open(201, "青石巷往事");
        waitPlaying("qsx-2.mp4");
        assertTrue(video.getCurrentPosition() >= memory.memoryProgress);
    }

    @Test
    public void skipIntroIsStoredAndAppliedWhenTheNextEpisodeIsPrepared() {
        open(203, "云端之上");
        waitPlaying("ydzs-1.mp4");
        player.findViewById(R.id.tv_skip).performClick();
        Dialog jump = ShadowDialog.getLatestDialog();
        EditText seconds = jump.findViewById(R.id.ed_post);

        seconds.setText("58"); // 3 s before the end of the 60 s video is too late
        jump.findViewById(R.id.tv_update).performClick();
        assertEquals("跳过片头设置失败:不能超过视频总时长", ShadowToast.getTextOfLatestToast());
        // The rejected value leaves playProgress null in the stored row.
        assertEquals(null, DaoManager.videoInfoDao.getByDetailId(203).getPlayProgress());

        seconds.setText("10");
        jump.findViewById(R.id.tv_update).performClick();
        // The value is stored in seconds, 10, and the next episode must start at 10000 ms or
        // later.
        assertEquals(10, (int) DaoManager.videoInfoDao.getByDetailId(203).getPlayProgress());
        assertFalse(jump.isShowing());

        player.findViewById(R.id.tv_next).performClick();
        waitPlaying("ydzs-2.mp4");
        assertTrue(video.getCurrentPosition() >= 10000);
    }

    @Test
    public void theCastButtonPlaysOnTheTvAndDisconnectPlaysHereAgain() {
        open(203, "云端之上");
        waitPlaying("ydzs-1.mp4");
        player.findViewById(R.id.tv_cast).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView devices = picker.findViewById(R.id.rm_devices);
        VideoHost.waitFor(() -> devices.getChildCount() > 0);
        // Choosing 客厅电视 connects; the local video stops and shows 投屏中, and the cast button's label
        // changes to 断开投屏.
        VideoHost.tap(devices, "客厅电视");
        VideoHost.waitFor(() -> VideoHost.shows(video, "投屏中"));
        assertTrue(CastManager.getInstance().isConnected());
        assertEquals("开始投屏", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isPlaying());
        TextView cast = player.findViewById(R.id.tv_cast);
        assertTrue(cast.isShown());
        assertEquals("断开投屏", cast.getText().toString());

        VideoHost.closeAll();
        open(201, "青石巷往事"); // opened while connected: it goes to the TV too
        VideoHost.waitFor(() -> VideoHost.shows(video, "投屏中"));
        TextView again = player.findViewById(R.id.tv_cast);
        assertTrue(again.isShown());
        // Tapping 断开投屏 disconnects, resets the label to 投屏 and resumes local playback of the first
        // episode's resolved address.
        again.performClick();
        assertFalse(CastManager.getInstance().isConnected());
        assertEquals("投屏", again.getText().toString());
        waitPlaying("mzc2001-e01.mp4");
    }

    @Test
    public void syncAddsTheSitesMissingEpisodesOnTheServer() {
        // A user with id 1 is set so the sync action can run; finally clears it so later tests see
        // no user.
        LiveUserVO user = new LiveUserVO();
        user.id = 1;
        App.setUserInfo(user);
        try {
            open(401, "灵剑少年"); // 3 episodes stored, 5 on the video site
            RecyclerView detail = player.findViewById(R.id.rv_video_infor_detail);
            VideoHost.waitFor(() -> VideoHost.shows(detail, "同步"));
            VideoHost.tap(detail, "同步");
            TextView log = ShadowDialog.getLatestDialog().findViewById(R.id.tv_synchronize);
            VideoHost.waitFor(() -> log.getText().toString().contains("实时同步结束"));
            // The log text is used as the failure message so a failed sync shows what happened.
            assertTrue(log.getText().toString(), log.getText().toString().contains("添加成功"));
        } finally {
            App.setUserInfo(null);
        }
        open(401, "灵剑少年");
        // After the sync, reopening passes urlDatas whose first source holds 5 episodes instead of
        // 3.
        assertEquals(5, ((List<VideoUrl>) player.getIntent().getSerializableExtra("urlDatas")).get(0).vipVideoUrlLists.size());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void detailShowsRecommendationsAndAFlowAdAndATapOpensTheOtherVideo() {
        open(101, "星河守望者");
        RecyclerView detail = player.findViewById(R.id.rv_video_infor_detail);
        VideoHost.waitFor(() -> VideoHost.shows(detail, "猜你喜欢") && showsAd(detail));

        VideoHost.tap(detail, "山海归途");
        PlayerActivityJava first = player;
        // Tapping a recommendation starts a new player and finishes the first; the new screen's
        // first source is titled 腾讯视频.
        List<VideoUrl> sources = (List<VideoUrl>) VideoHost.started(PlayerActivityJava.class).getIntent().getSerializableExtra("urlDatas");
        assertTrue(first.isFinishing());
        assertEquals("腾讯视频", sources.get(0).tile);

        VideoHost.closeAll(); // the detail page leaves the EventBus with its screen
        // viewpageData.get(0) is the first screen's detail page, which must no longer be
        // registered once the screens are closed.
        assertFalse(EventBus.getDefault().isRegistered(first.viewpageData.get(0)));
    }

    /**
     * Checks only rows currently laid out; an fl_ad row counts once at least one child view has
     * been added to it.
     */
    private static boolean showsAd(RecyclerView detail) {
        for (int i = 0; i < detail.getChildCount(); i++) {
            View row = detail.getChildAt(i);
            if (row.getId() == R.id.fl_ad && ((ViewGroup) row).getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }
}
