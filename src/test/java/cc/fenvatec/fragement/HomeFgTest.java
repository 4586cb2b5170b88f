/*
 * Checks HomeFg: its five tabbed pages, the search ticker and its header buttons, with
 * VideoHost.media and VideoHost.notices called before the fragment is attached through
 * VideoHost.tab. The package-visible peekStarted and nextStarted helpers read the activities the
 * application was asked to start, and CompetitionFgTest and MyFgTest reuse them. Posts collects
 * MessageEvent codes for the one test that needs to see what a click posts.
 */
package cc.fenvatec.fragement;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.ui.HistoryAc;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.ui.SearchAc;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: five pages under their tabs, the search ticker from notice 32, its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeFgTest {

    private HomeFg home;

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Before
    public void showHome() {
        VideoHost.media();
        VideoHost.notices();
        home = VideoHost.tab(new HomeFg());
    }

    @After
    public void close() {
        VideoHost.closeAll();
    }

    /** The MessageEvent codes posted while registered. */
    public static class Posts {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            got.add(event.message);
        }
    }

    /**
     * Peek leaves the intent queued, so a test can poll with this and then consume the same intent
     * with nextStarted.
     */
    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The pages use different layouts: most hold R.id.recyclerView, and where it is absent the
     * list falls back to R.id.rv.
     */
    private RecyclerView list(int page) {
        View root = home.viewpageData.get(page).rootView;
        RecyclerView list = root.findViewById(R.id.recyclerView);
        return list != null ? list : root.findViewById(R.id.rv);
    }

    @Test
    public void tabsSwitchThePagesWhichLoadOnFirstView() {
        assertEquals(5, home.tbLayout.getTabCount());
        String[] titles = {"推荐", "电影", "电视剧", "动漫", "综艺"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], home.tbLayout.getTabAt(i).getText().toString());
        }
        VideoHost.waitFor(() -> list(0).getChildCount() > 0);
        // Page 4 has no adapter yet because a page loads only when it is first shown.
        assertNull(list(4).getAdapter());

        home.tbLayout.getTabAt(4).select();
        assertEquals(4, home.viewpager.getCurrentItem());
        // Selecting tab 4 moves the ViewPager to item 4 and starts that page's load, which yields
        // four entries.
        VideoHost.waitFor(() -> list(4).getChildCount() == 4);
        VideoHost.withText(list(4), "周末歌会");
        home.tbLayout.getTabAt(3).select();
        VideoHost.waitFor(() -> list(3).getChildCount() == 4);
        VideoHost.withText(list(3), "灵剑少年");

        // the pages leave the EventBus with the tab
        VideoHost.closeAll();
        for (BaseProgressView page : home.viewpageData) {
            assertFalse(EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void tickerShowsNotice32AndOpensTheSearchWithTheTappedName() {
        // The ticker holds three children, one of which shows this name.
        assertEquals(3, home.ad_select.getChildCount());
        VideoHost.withText(home.ad_select, "青石巷往事");
        // Tapping the ticker opens SearchAc with the shown name passed as the "name" extra.
        home.ad_select.performClick();
        Intent search = nextStarted();
        assertEquals(SearchAc.class.getName(), search.getComponent().getClassName());
        assertEquals("青石巷往事", search.getSerializableExtra("name"));
    }

    /** A tap, then the main looper idles (ButterKnife's listeners drop taps until it has). */
    private void click(int id) {
        home.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void buttonsOpenHistoryAndSearchAndTheMenuPosts1000() {
        click(R.id.ll_hs);
        assertEquals(HistoryAc.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.ll_select);
        Intent search = nextStarted();
        assertEquals(SearchAc.class.getName(), search.getComponent().getClassName());
        // The header search button opens SearchAc without a name, unlike the ticker.
        assertNull(search.getSerializableExtra("name"));

        Posts codes = new Posts();
        EventBus.getDefault().register(codes);
        // The subscriber sits on the global default bus, so it is unregistered in finally even if
        // the assertion fails.
        try {
            click(R.id.ll_menu);
            // contains is used, so other codes posted by the same click do not fail the test.
            assertTrue(codes.got.contains(1000));
        } finally {
            EventBus.getDefault().unregister(codes);
        }
    }
}
