/*
 * Tests CompetitionFg's list for recommendation 3 against the test server: paging, failure
 * handling and where taps lead. Setup attaches the tab through VideoHost.tab and waits until all
 * eight entries are child views and the refresh layout is idle, which the 3000dp-tall screen
 * allows. Tests set the tab's page_size and page_index fields directly and call
 * getVideoRecommendedNew, then drive load-more and refresh through refreshLayout, each time
 * waiting for its state to return to None.
 */
package cc.fenvatec.fragement;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.ui.LivePlayerActivityJava;
import cc.fenvatec.ui.PlayerActivityJava;

import static org.junit.Assert.assertEquals;

/** The competition tab: recommendation 3 of the stand-in (six videos, two live rooms), paged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CompetitionFgTest {

    private CompetitionFg tab;
    private RecyclerView list;

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Before
    public void showTab() {
        VideoHost.media();
        tab = VideoHost.tab(new CompetitionFg());
        list = tab.recyclerView;
        VideoHost.waitFor(() -> list.getChildCount() == 8 && idle());
    }

    @After
    public void close() {
        VideoHost.closeAll();
    }

    /**
     * Idle means refreshLayout is neither refreshing nor loading more.
     */
    private boolean idle() {
        return tab.refreshLayout.getState() == RefreshState.None;
    }

    @Test
    public void loadMoreAppendsUntilTheEndAndRefreshStartsOver() {
        VideoHost.withText(list, "星河守望者");
        VideoHost.withText(list, "钻石局上分中");
        // With the default page size all eight entries already fit on page 1, so the very first
        // load-more reports the end.
        tab.refreshLayout.autoLoadMore();
        VideoHost.waitFor(() -> "全部加载完成".equals(ShadowToast.getTextOfLatestToast()) && idle());

        // four to a page: page 1 in place of the eight, then page 2 after it
        tab.page_size = 4;
        tab.page_index = 1;
        // Page size 4 and page index 1 make this call load page 1 in place of the eight, leaving
        // four children.
        tab.getVideoRecommendedNew();
        VideoHost.waitFor(() -> list.getChildCount() == 4);
        List<String> changes = new ArrayList<>();
        // Registered after the replacement, so only the notifications from the following load-more
        // are recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                changes.add("changed " + start + "+" + count);
            }
        });
        tab.refreshLayout.autoLoadMore();
        VideoHost.waitFor(() -> list.getChildCount() == 8 && idle());
        VideoHost.withText(list, "巅峰赛冲分");
        // Page 2 must arrive as one range insert at position 4 of count 4, not as a change to the
        // rows already shown.
        assertEquals(Collections.singletonList("inserted 4+4"), changes);

        tab.refreshLayout.autoRefresh();
        // Refresh restores page_size 20 and leaves page_index at 2, the page after the one just
        // loaded, with all eight entries in the adapter.
        VideoHost.waitFor(() -> tab.page_size == 20 && tab.page_index == 2 && idle());
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadStopsTheSpinner() {
        HttpServer server = TestHost.server();
        // A handler that answers 500 with no body (length -1), which both refresh and load-more
        // must report with the same failure toast.
        server.createContext("/webvip/v3/app/getVideoRecommendedNew", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        try {
            // Clearing toasts stops the wait from matching an identical toast left by an earlier
            // step.
            ShadowToast.reset();
            tab.refreshLayout.autoRefresh();
            VideoHost.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()) && idle());
            ShadowToast.reset();
            tab.refreshLayout.autoLoadMore();
            VideoHost.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()) && idle());

            // an answer without data, as the server gives for a refused request
            server.removeContext("/webvip/v3/app/getVideoRecommendedNew");
            TestHost.answer("/webvip/v3/app/getVideoRecommendedNew", "{\"code\":102,\"message\":\"参数错误\"}");
            tab.refreshLayout.autoRefresh();
            VideoHost.waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()) && idle());
        } finally {
            // Removes whichever context is registered at this point, even if an assertion failed.
            server.removeContext("/webvip/v3/app/getVideoRecommendedNew");
        }
    }

    @Test
    public void aTapOpensTheVideoOrTheLiveRoom() {
        VideoHost.tap(list, "雾都疑云");
        VideoHost.waitFor(() -> HomeFgTest.peekStarted() != null);
        assertEquals(PlayerActivityJava.class.getName(), HomeFgTest.nextStarted().getComponent().getClassName());
        VideoHost.tap(list, "巅峰赛冲分");
        VideoHost.waitFor(() -> HomeFgTest.peekStarted() != null);
        Intent live = HomeFgTest.nextStarted();
        assertEquals(LivePlayerActivityJava.class.getName(), live.getComponent().getClassName());
        // The live room's intent carries the server URL of its m3u8 stream under "url".
        assertEquals(TestHost.url("media/douyu-880001.m3u8"), live.getStringExtra("url"));
    }
}
