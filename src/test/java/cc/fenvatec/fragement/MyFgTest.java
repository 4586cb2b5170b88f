/*
 * Tests MyFg, the tab with the login row, the history strip and the menu rows, each test building
 * a tab through VideoHost.tab with no logged-in user and an empty history store. Login state comes
 * from App.setLoginUser plus a MessageEvent 3002 on the EventBus, after which the tab redraws its
 * login row; history comes from DaoManager.videoInfoDao inserts. Menu visibility follows App
 * notices 1 and 11, which the last test edits before building a new MyFg to see the effect.
 */
package cc.fenvatec.fragement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridelix.ddsdk.activity.DdSdkRewardAc;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.VideoHost;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.ui.AllVideoInforAc;
import cc.fenvatec.ui.LoginAc;
import cc.fenvatec.ui.PlayerActivityJava;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Me" tab: login row, history strip, and its menu rows (notice 11 shows welfare and QQ). */
@RunWith(RobolectricTestRunner.class)
public class MyFgTest {

    private MyFg my;

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Before
    public void showTab() {
        VideoHost.media();
        VideoHost.notices();
        // The login user is cleared both here and in @After so a user set by one test never
        // reaches the next.
        App.setLoginUser(null);
        DaoManager.videoInfoDao.deleteAll();
        my = VideoHost.tab(new MyFg());
    }

    @After
    public void close() {
        App.setLoginUser(null);
        VideoHost.closeAll();
    }

    /**
     * Idling the main looper lets work posted by the click run before the assertions read the
     * result.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits for a launch, then consumes it and returns its class name.
     */
    private static String started() {
        VideoHost.waitFor(() -> HomeFgTest.peekStarted() != null);
        return HomeFgTest.nextStarted().getComponent().getClassName();
    }

    /**
     * The id and the detail id get the same number.
     */
    static VideoInfo video(int id, String name) {
        VideoInfo info = new VideoInfo();
        info.setId(id);
        info.setVDetailId(id);
        info.setVName(name);
        return info;
    }

    @Test
    public void loginRowFollows3002AndWelfareAndFavouritesAskForLogin() {
        // Logged out: the row invites login and the logout view is hidden.
        assertEquals("马上登录", my.tvLogin.getText().toString());
        assertEquals(View.GONE, my.tvGiveLogin.getVisibility());
        // The welfare row opens LoginAc while no user is set.
        click(my.llFl);
        assertEquals(LoginAc.class.getName(), started());
        // GoIntent passes each map entry to the started activity as a string extra.
        my.GoIntent(my.context, LoginAc.class, Collections.singletonMap("account", "tester01"));
        assertEquals("tester01", HomeFgTest.nextStarted().getStringExtra("account"));
        // Favourites while logged out also opens LoginAc and shows a not-logged-in toast.
        click(my.llSc);
        assertEquals(LoginAc.class.getName(), started());
        assertEquals("未登录账号", ShadowToast.getTextOfLatestToast());

        LiveUserVO user = new LiveUserVO();
        user.id = 1;
        user.account = "tester01";
        App.setLoginUser(user);
        // Setting the user alone is not enough; the 3002 event makes the tab show the account,
        // disable the row and reveal logout.
        EventBus.getDefault().post(new MessageEvent(3002, null));
        assertEquals("tester01", my.tvLogin.getText().toString());
        assertFalse(my.tvLogin.isEnabled());
        assertEquals(View.VISIBLE, my.tvGiveLogin.getVisibility());

        // Once logged in, the welfare row opens a dialog that holds the ed_pwd password field
        // instead of LoginAc.
        click(my.llFl);
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        assertNotNull(password.findViewById(R.id.ed_pwd));
        password.dismiss();

        // Favourites opens AllVideoInforAc with recommendType -1 and its own title, and the server
        // returns three entries.
        click(my.llSc);
        AllVideoInforAc favourites = VideoHost.started(AllVideoInforAc.class);
        assertEquals(-1, favourites.getIntent().getIntExtra("recommendType", 0));
        assertEquals("我的收藏", favourites.getIntent().getStringExtra("title"));
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        VideoHost.waitFor(() -> list.getChildCount() == 3);
        VideoHost.withText(list, "青石巷往事");

        // Confirming the logout dialog with the positive button clears the user and restores the
        // logged-out row.
        click(my.tvGiveLogin);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", shadowOf(logout).getMessage().toString());
        click(logout.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(App.getLoginUser());
        assertEquals("马上登录", my.tvLogin.getText().toString());
        assertTrue(my.tvLogin.isEnabled());
        assertEquals(View.GONE, my.tvGiveLogin.getVisibility());
    }

    @Test
    public void historyStripShowsTheLatestFiveAndRefreshesOn4000() {
        assertEquals(View.VISIBLE, my.tvMyHistory.getVisibility());
        String[] names = {"星河守望者", "长夜将尽", "山海归途", "雾都疑云", "青石巷往事", "南风知我意"};
        for (int i = 0; i < names.length; i++) {
            // Detail ids 101 to 104 for the first four names, then 201 and 202 for the last two.
            DaoManager.videoInfoDao.insert(video(i < 4 ? 101 + i : 197 + i, names[i]));
        }
        RecyclerView strip = my.recyclerViewHs;
        // Checked without waiting, so the strip must already be updated when insert returns; six
        // rows show as five, and the empty hint is hidden.
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, my.tvMyHistory.getVisibility());
        VideoHost.waitFor(() -> strip.getChildCount() > 0);
        // Newest first: the last name inserted leads, and the first one inserted has dropped off
        // the five.
        assertEquals("南风知我意", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertFalse(VideoHost.shows(strip, "星河守望者"));

        // Tapping a history entry opens the player.
        VideoHost.tap(strip, "雾都疑云");
        assertEquals(PlayerActivityJava.class.getName(), started());
    }

    @Test
    public void menuRowsAndNotice11() {
        App.getNotice(1).name = "1.1"; // an update on offer: the app is 1.0, as the stand-in's notice
        my = VideoHost.tab(new MyFg());
        // With this notice the welfare row, the group row and the red dot are all visible.
        assertEquals(View.VISIBLE, my.llFl.getVisibility());
        assertEquals(View.VISIBLE, my.llQq.getVisibility());
        assertEquals(View.VISIBLE, my.redView.getVisibility());

        // The version row opens an update dialog whose message names version 1.0.
        click(my.llVersion);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.tv_update_msg)).getText().toString().contains("1.0 版本"));
        update.dismiss();

        click(my.llQq);
        Dialog groups = ShadowDialog.getLatestDialog();
        assertTrue(groups.isShowing());
        // The group dialog lists two entries.
        assertEquals(2, ((RecyclerView) groups.findViewById(R.id.rv_qun)).getAdapter().getItemCount());
        groups.dismiss();

        click(my.llShare);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Share copies the server URL of the release APK to the clipboard.
        assertEquals(TestHost.url("media/app-release.apk"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(my.llGs);
        // The llGs row opens DdSdkRewardAc.
        assertEquals(DdSdkRewardAc.class.getName(), started());

        // Notice 11 holds two flags separated by "-": the first shows the welfare row and the
        // second shows the group row, so "0-1" hides welfare and shows the group row, while "1-0"
        // does the reverse.
        App.getNotice(11).content = "0-1";
        MyFg other = VideoHost.tab(new MyFg());
        assertEquals(View.GONE, other.llFl.getVisibility());
        assertEquals(View.VISIBLE, other.llQq.getVisibility());
        App.getNotice(11).content = "1-0";
        other = VideoHost.tab(new MyFg());
        assertEquals(View.VISIBLE, other.llFl.getVisibility());
        assertEquals(View.GONE, other.llQq.getVisibility());
        App.getNotice(11).content = "1"; // one flag: the second counts as off
        other = VideoHost.tab(new MyFg());
        assertEquals(View.VISIBLE, other.llFl.getVisibility());
        assertEquals(View.GONE, other.llQq.getVisibility());
    }
}
