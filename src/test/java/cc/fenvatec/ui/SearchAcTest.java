/*
 * Drives SearchAc under Robolectric against the local test server. Each test starts with no saved
 * tags, no stored video info and a freshly set-up activity, and tears the activity down and closes
 * VideoHost afterwards. In the first test, typing a term and tapping the OK button searches, and
 * each searched term becomes a tag both on screen and in the DAO. Tapping a tag searches again,
 * tapping a result opens the player and stores that video, and confirming the delete dialog
 * empties both lists. The second test checks the five tab titles and that a tab's list loads only
 * once that tab is selected.
 */
package cc.fenvatec.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.bean.SearchTag;
import cc.fenvatec.dao.DaoManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: the stand-in's catalogue by name, the saved terms, five recommendation tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SearchAcTest {

    /**
     * Kept so close() can pause, stop and destroy the same activity that open() set up.
     */
    private ActivityController<SearchAc> controller;
    private SearchAc search;

    @BeforeClass
    public static void host() {
        // Runs once before any test, so the screen's requests have a server to reach.
        TestHost.server();
    }

    @Before
    public void open() {
        VideoHost.media();
        // Emptying the tags and stored videos first keeps the order checks and the
        // getByDetailId(101) check free of anything an earlier test saved.
        DaoManager.searchTagOps.clearSearchTags();
        DaoManager.videoInfoDao.deleteAll();
        controller = Robolectric.buildActivity(SearchAc.class).setup();
        search = controller.get();
    }

    @After
    public void close() {
        // Reverses setup() so the activity finishes its lifecycle before VideoHost is closed.
        controller.pause().stop().destroy();
        VideoHost.closeAll();
    }

    private void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as showing a dialog or
        // refreshing the tags, before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the tag labels in on-screen order; the cast holds only while every child of tagfl is a
     * TextView.
     */
    private List<String> tags() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < search.tagfl.getChildCount(); i++) {
            shown.add(((TextView) search.tagfl.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    private List<String> stored() {
        // Names in the order getSearchTags returns them, so they can be compared with the
        // on-screen order.
        List<String> names = new ArrayList<>();
        for (SearchTag tag : DaoManager.searchTagOps.getSearchTags()) {
            names.add(tag.tagName);
        }
        return names;
    }

    private void searchFor(String term) {
        search.edSelect.setText(term);
        click(search.findViewById(R.id.im_ok));
        // Blocks until the results list shows the term, so later steps see loaded results and not
        // the previous ones.
        VideoHost.waitFor(() -> VideoHost.shows(search.recyclerView, term));
    }

    @Test
    public void termsAreSavedAsTagsThatSearchAgainAndClearRemovesThem() {
        searchFor("星河");
        assertEquals(View.VISIBLE, search.smartRefreshLayout.getVisibility());
        assertEquals(View.GONE, search.llHistory.getVisibility());
        VideoHost.withText(search.recyclerView, "星河守望者");
        // Newest first: searching "星河" and then "灵剑" yields ["灵剑", "星河"] on screen and in the DAO
        // alike.
        searchFor("灵剑");
        assertEquals(Arrays.asList("灵剑", "星河"), tags());
        assertEquals(Arrays.asList("灵剑", "星河"), stored());

        // Clearing the text field brings the history panel back.
        search.edSelect.setText("");
        assertEquals(View.VISIBLE, search.llHistory.getVisibility());
        // Child 1 is the older tag. Tapping it fills the field and searches it again, and the
        // stored list keeps both its size and its order, so an existing term is neither added
        // twice nor moved.
        search.tagfl.getChildAt(1).performClick();
        assertEquals("星河", search.edSelect.getText().toString());
        VideoHost.waitFor(() -> VideoHost.shows(search.recyclerView, "星河守望者"));
        assertEquals(Arrays.asList("灵剑", "星河"), stored());

        VideoHost.tap(search.recyclerView, "星河守望者");
        VideoHost.tap(search.recyclerView, "星河守望者");
        // Waits for both the started activity and every dialog to be closed before the player
        // class is read.
        VideoHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VideoHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(PlayerActivityJava.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(DaoManager.videoInfoDao.getByDetailId(101));

        // The delete button only asks for confirmation; the positive button then clears the screen
        // and the DAO together.
        click(search.imDel);
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否清除标签", shadowOf(clear).getMessage().toString());
        click(clear.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, search.tagfl.getChildCount());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void recommendationTabsLoadWithFlowAds() {
        String[] titles = {"热搜榜", "电视剧", "电影", "动漫", "综艺"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], search.tbLayout.getTabAt(i).getText().toString());
        }
        // Page 0 is the hot list. It must show a normal item plus either of the two ad titles,
        // because which ad appears is not fixed.
        RecyclerView hot = search.viewpageData.get(0).rootView.findViewById(R.id.recyclerView);
        VideoHost.waitFor(() -> VideoHost.shows(hot, "山海归途") && (VideoHost.shows(hot, "周末特惠") || VideoHost.shows(hot, "会员限时优惠")));

        RecyclerView series = search.viewpageData.get(1).rootView.findViewById(R.id.recyclerView);
        // Nothing is loaded for the second tab until it is selected. Once it is, it shows its own
        // items and none of the hot list's.
        assertEquals(0, series.getChildCount());
        search.tbLayout.getTabAt(1).select();
        VideoHost.waitFor(() -> VideoHost.shows(series, "云端之上"));
        assertTrue(!VideoHost.shows(series, "山海归途"));
    }
}
