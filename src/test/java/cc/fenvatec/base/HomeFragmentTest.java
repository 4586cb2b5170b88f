/*
 * Drives HomeFragment inside a bare Robolectric activity against the local test HTTP server and
 * checks what its section list shows and where taps on it lead. TestHost.server() is called once
 * for the class before any test runs. Each @Before clears stored history, builds the fragment,
 * attaches its root view, calls initData and waits for section children, so every test begins from
 * loaded sections. Tests then tap tiles or "more" links and read the next started activity, or the
 * activity VideoHost.started returns, and @After closes whatever VideoHost opened.
 */
package cc.fenvatec.base;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.ui.AllVideoInforAc;
import cc.fenvatec.ui.HuYaTypeInfoAc;
import cc.fenvatec.ui.LivePlayerActivityJava;
import cc.fenvatec.ui.PlayerActivityJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's recommendations (homeList on the stand-in) and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeFragmentTest {

    private HomeFragment home;
    private RecyclerView sections;

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Before
    public void showHome() {
        VideoHost.media();
        // History is emptied first so the getByDetailId(101) check later can only pass if the tile
        // tap itself wrote the row.
        DaoManager.videoInfoDao.deleteAll();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home = new HomeFragment(activity);
        // The root view is attached before initData, and the 3000dp-tall screen from @Config lets
        // lower sections be laid out as child views that the lookups below can reach.
        activity.setContentView(home.rootView);
        home.initData();
        sections = home.rootView.findViewById(R.id.rv);
        // The sections arrive from the server asynchronously, so setup polls until the
        // RecyclerView has at least one child.
        VideoHost.waitFor(() -> sections.getChildCount() > 0);
    }

    @After
    public void close() {
        VideoHost.closeAll();
    }

    @Test
    public void sectionsOpenThePlayerAndTheFullLists() {
        assertTrue(sections.getChildAt(0).findViewById(R.id.banner) instanceof Banner);
        assertTrue(VideoHost.withText(sections, "热播电视剧").isShown());
        // Child 2 is itself a RecyclerView row, and withText here serves only as a check that the
        // title is present in that row.
        RecyclerView row = (RecyclerView) sections.getChildAt(2);
        VideoHost.withText(row, "青石巷往事");

        // a grid tile: history row, then the player with the video's sources
        VideoHost.tap(sections, "星河守望者");
        // The launch can follow asynchronous work, so the test polls with peek, which leaves the
        // intent queued, then consumes it with getNextStartedActivity.
        VideoHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivityJava.class.getName(), player.getComponent().getClassName());
        // The player receives its sources as a serialized List<VideoUrl> under "urlDatas"; the
        // first entry's tile must be the expected label.
        List<VideoUrl> sources = (List<VideoUrl>) player.getSerializableExtra("urlDatas");
        assertEquals("高清直链", sources.get(0).tile);
        assertNotNull(DaoManager.videoInfoDao.getByDetailId(101));

        // "more" of a video module: the whole recommendation
        more("热门电影");
        AllVideoInforAc all = VideoHost.started(AllVideoInforAc.class);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The full list for this module holds four entries.
        VideoHost.waitFor(() -> list.getAdapter().getItemCount() == 4);
        VideoHost.withText(list, "雾都疑云");

        // "more" of a live module: the category's rooms in two columns
        more("英雄联盟");
        HuYaTypeInfoAc rooms = VideoHost.started(HuYaTypeInfoAc.class);
        RecyclerView grid = rooms.findViewById(R.id.recyclerView);
        VideoHost.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // The live category screen uses a two-column GridLayoutManager.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        VideoHost.withText(grid, "职业选手第一视角");
    }

    @Test
    public void liveTileOpensTheLivePlayerWithTheRoomsStream() {
        VideoHost.tap(sections, "钻石局上分中");
        LivePlayerActivityJava live = VideoHost.started(LivePlayerActivityJava.class);
        String stream = TestHost.url("media/huya-660001.m3u8");
        // The "url" extra must be the server URL of this room's m3u8 file, and the player must
        // then report that same URL as the one it is playing.
        assertEquals(stream, live.getIntent().getStringExtra("url"));
        xyz.doikki.videoplayer.player.VideoView player = live.findViewById(R.id.player);
        VideoHost.waitFor(player::isPlaying);
        assertEquals(stream, VideoHost.playing(player));
    }

    @Test
    public void anUnsuccessfulReplyEndsTheRefreshAndKeepsTheSections() {
        // Replaces the homeList reply with a code 101 body that carries a message and no data.
        TestHost.answer("/webvip/v3/app/homeList", "{\"code\":101,\"message\":\"维护中\"}");
        try {
            SmartRefreshLayout refresh = home.rootView.findViewById(R.id.refreshLayout);
            // Waiting for the setup load's refresh to end means the autoRefresh below starts its
            // own request instead of overlapping that one.
            VideoHost.waitFor(() -> refresh.getState() == RefreshState.None);
            refresh.autoRefresh();
            // The reply's message shows as a toast and the layout returns to RefreshState.None
            // even though no sections came back.
            VideoHost.waitFor(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
            assertTrue(VideoHost.withText(sections, "热播电视剧").isShown());
        } finally {
            // Runs even when an assertion fails, so the override does not leak into later tests.
            TestHost.server().removeContext("/webvip/v3/app/homeList");
        }
    }

    /**
     * Finds the section title, then the tv_more view inside the title's parent, so a title and its
     * "more" link must share a parent view.
     */
    private void more(String section) {
        View title = VideoHost.withText(sections, section);
        ((View) title.getParent()).findViewById(R.id.tv_more).performClick();
    }
}
