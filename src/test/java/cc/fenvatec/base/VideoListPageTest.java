/*
 * Exercises VideoListPage paging for category 1 against the test server as a single sequential
 * test, because each step relies on the pageSize, currentPage and grid contents left by the step
 * before it. It waits for the default load to show all four items, shrinks pageSize to 2 to force
 * two pages, loads past the end, refreshes, and finally feeds an error reply.
 */
package cc.fenvatec.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;

import static org.junit.Assert.assertEquals;

/** A category tab's grid, page by page from getVideoList on the stand-in (4 films in category 1). */
@RunWith(RobolectricTestRunner.class)
public class VideoListPageTest {

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Test
    public void pagesAppendRefreshReplacesAndTheEndIsTold() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoListPage page = new VideoListPage(activity, 1);
        activity.setContentView(page.rootView);
        page.initData();
        RecyclerView grid = page.rootView.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.rootView.findViewById(R.id.info_smartrefresh);
        VideoHost.waitFor(() -> grid.getChildCount() == 4);

        // two to a page: page 1 replaces the four, load-more appends page 2
        page.pageSize = 2;
        page.currentPage = 1;
        // Called directly with currentPage 1, loadVideos puts page 1 in place of the four items
        // already shown.
        page.loadVideos();
        VideoHost.waitFor(() -> grid.getChildCount() == 2 && refresh.getState() == RefreshState.None);
        VideoHost.withText(grid, "长夜将尽");
        refresh.autoLoadMore();
        VideoHost.waitFor(() -> grid.getChildCount() == 4 && refresh.getState() == RefreshState.None);
        VideoHost.withText(grid, "雾都疑云");

        // past the last page
        refresh.autoLoadMore();
        VideoHost.waitFor(() -> "全部加载完成".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        // The end-of-list toast must leave the adapter untouched at four items.
        assertEquals(4, grid.getAdapter().getItemCount());

        // refresh: page 1 again, in place of what was shown
        refresh.autoRefresh();
        // Refresh puts pageSize back to 20, which the wait checks, so all four items return in a
        // single page.
        VideoHost.waitFor(() -> page.pageSize == 20 && grid.getChildCount() == 4 && refresh.getState() == RefreshState.None);
        VideoHost.withText(grid, "星河守望者");

        // a refused refresh (an answer without data) ends, and the grid stays
        TestHost.answer("/webvip/v2/app/getVideoList", "{\"code\":102,\"message\":\"参数错误\"}");
        try {
            refresh.autoRefresh();
            VideoHost.waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
            assertEquals(4, grid.getChildCount());
        } finally {
            TestHost.server().removeContext("/webvip/v2/app/getVideoList");
        }
    }
}
