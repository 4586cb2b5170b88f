/*
 * Builds HistoryAc and HuyaTypeAc through ActivityController against the TestHost server and
 * VideoHost media. The history test seeds three VideoInfo rows, then checks the list order, that a
 * tap starts PlayerActivityJava, that a confirmed long click removes one row from list and DAO,
 * and that the clear button empties both. The category test checks that two categories load and
 * that a tap starts HuYaTypeInfoAc with id and title extras. Each test assigns controller, and
 * close tears it down and calls VideoHost.closeAll after every test.
 */
package cc.fenvatec.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the drawer and the tabs open: the stored history and the live categories. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAcTest {

    /**
     * Assigned by each test; close drives it through pause, stop and destroy.
     */
    private ActivityController<?> controller;

    @BeforeClass
    public static void host() {
        // Calls server() before any activity starts so the routes are available to the first
        // request.
        TestHost.server();
    }

    @Before
    public void start() {
        VideoHost.media();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        VideoHost.closeAll();
    }

    /**
     * Waits until the shadow application records a started activity, then takes that intent with
     * getNextStartedActivity so the next call sees only later starts.
     */
    private static Intent nextStarted() {
        VideoHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks the latest AlertDialog's message exactly, presses its positive button and idles the
     * main looper so the work the click posted runs before the caller asserts.
     */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void historyPlaysRemovesOneAndClearsAll() {
        // Emptying the table first means the list can only show the three rows inserted below.
        DaoManager.videoInfoDao.deleteAll();
        String[] names = {"星河守望者", "青石巷往事", "灵剑少年"};
        int[] ids = {101, 201, 401};
        for (int i = 0; i < ids.length; i++) {
            VideoInfo info = new VideoInfo();
            info.setId(ids[i]);
            info.setVDetailId(ids[i]);
            info.setVName(names[i]);
            DaoManager.videoInfoDao.insert(info);
        }
        controller = Robolectric.buildActivity(HistoryAc.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        VideoHost.waitFor(() -> list.getChildCount() == 3);
        // 灵剑少年, id 401, was inserted last and must be in the first row.
        VideoHost.withText(list.getChildAt(0), "灵剑少年");

        VideoHost.tap(list, "青石巷往事");
        assertEquals(PlayerActivityJava.class.getName(), nextStarted().getComponent().getClassName());

        View row = VideoHost.withText(list, "星河守望者");
        // withText may return a view nested inside the row; climbing until the parent is the
        // RecyclerView yields the row view itself, which then gets the long click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        confirm("是否删除“星河守望者”的观看记录？");
        VideoHost.waitFor(() -> list.getChildCount() == 2);
        assertFalse(VideoHost.shows(list, "星河守望者"));
        // The removal is checked both on screen and in storage by detail id 101.
        assertNull(DaoManager.videoInfoDao.getByDetailId(101));

        controller.get().findViewById(R.id.tv_clear).performClick();
        confirm("是否清空观看历史？");
        VideoHost.waitFor(() -> list.getChildCount() == 0);
        assertTrue(DaoManager.videoInfoDao.getLiveVideos().isEmpty());
    }

    @Test
    public void liveCategoriesOpenTheirRooms() {
        controller = Robolectric.buildActivity(HuyaTypeAc.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The category list must settle at exactly two rows, and 热门电影 must not be one of them.
        VideoHost.waitFor(() -> list.getChildCount() == 2);
        VideoHost.withText(list, "英雄联盟");
        assertFalse(VideoHost.shows(list, "热门电影"));

        VideoHost.tap(list, "一起看");
        Intent rooms = nextStarted();
        assertEquals(HuYaTypeInfoAc.class.getName(), rooms.getComponent().getClassName());
        // The room screen gets the category id as the string 2135, together with its title.
        assertEquals("2135", rooms.getStringExtra("id"));
        assertEquals("一起看", rooms.getStringExtra("title"));
    }
}
