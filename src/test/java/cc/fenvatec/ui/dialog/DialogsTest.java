/*
 * Runs the app's dialogs on a bare Activity. setUp fills App's notice list with 35 empty
 * NoticeBeans (indexes 0 to 34), and each test sets, through notice(), only the indexes its dialog
 * reads before building it. The tests cover the notice checkbox preference, the update and error
 * dialogs' confirm callbacks and close rules, group entries turned into join intents, the password
 * dialog's wrong, missing-companion and success outcomes, and the skip-intro number input.
 */
package cc.fenvatec.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.app.NoticetList;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.util.PrefsStore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs as the screens open them, with the notices SplashAc stores. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticetList notices = new NoticetList();
        notices.noticeBeans = new ArrayList<>();
        // Indexes 0 to 34 are needed because the highest notice read here is 34.
        for (int i = 0; i <= 34; i++) {
            notices.noticeBeans.add(new NoticeBean());
        }
        App.setNoticeList(notices);
    }

    private static NoticeBean notice(int index, String name, String content, String remark) {
        // Sets fields on the bean App.getNotice returns; the dialogs built afterwards are expected
        // to read these same values.
        NoticeBean notice = App.getNotice(index);
        notice.name = name;
        notice.content = content;
        notice.remark = remark;
        return notice;
    }

    private static int drawableOf(ImageView view) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so the image can be
        // compared with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noticeBoxStoresDontShowAgainAndSwapsItsImage() {
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.show();
        ImageView box = dialog.findViewById(R.id.im_checkbox);
        assertEquals(R.drawable.ic_live_checkbox_normal, drawableOf(box));

        // Tapping the row toggles the stored flag and the image together.
        dialog.findViewById(R.id.ll_select_checkbox).performClick();
        assertTrue(PrefsStore.getBoolean("isNoticeChecked"));
        assertEquals(R.drawable.ic_live_checkbox_selected, drawableOf(box));

        // A new dialog reads the stored flag when shown, so it opens already checked, and a tap
        // clears both again.
        NoticeDialog next = new NoticeDialog(activity);
        next.show();
        ImageView nextBox = next.findViewById(R.id.im_checkbox);
        assertEquals(R.drawable.ic_live_checkbox_selected, drawableOf(nextBox));
        next.findViewById(R.id.ll_select_checkbox).performClick();
        assertFalse(PrefsStore.getBoolean("isNoticeChecked"));
        assertEquals(R.drawable.ic_live_checkbox_normal, drawableOf(nextBox));
    }

    @Test
    public void updateAndErrorDialogsRunTheCallersConfirmAndUpdateCloseOnlyWithoutTheSwitch() {
        AtomicBoolean confirmed = new AtomicBoolean();
        // With notice 30 at "1" the skip button is hidden. With "0", the skip button closes the
        // dialog.
        notice(30, "错误开关", "1", "");
        ScanUpdateDialog forced = new ScanUpdateDialog(activity);
        forced.show();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_update_iss).getVisibility());
        // The listener is set after show() and still runs when the update button is tapped.
        forced.setOnUpGredeCLick(v -> confirmed.set(true));
        forced.findViewById(R.id.tv_update).performClick();
        assertTrue(confirmed.get());

        notice(30, "错误开关", "0", "");
        ScanUpdateDialog optional = new ScanUpdateDialog(activity);
        optional.show();
        optional.findViewById(R.id.tv_update_iss).performClick();
        assertFalse(optional.isShowing());

        confirmed.set(false);
        ErrorDialog error = new ErrorDialog(activity);
        error.show();
        error.setOnUpGredeCLick(v -> confirmed.set(true));
        error.findViewById(R.id.tv_update).performClick();
        assertTrue(confirmed.get());
    }

    @Test
    public void qqGroupsComeFromTheNoticeAndATapStartsTheJoinIntent() {
        // Entries are separated by '#', each one a name, then ',', then a key, so this gives two
        // entries, the second named "交流二群" with key k5d6e7f8.
        notice(2, "交流群", "交流一群,k1a2b3c4#交流二群,k5d6e7f8", "");
        QqGroupDialog dialog = new QqGroupDialog(activity);
        dialog.show();
        RecyclerView list = dialog.dialog.findViewById(R.id.rv_qun);
        // Measuring and laying out by hand makes the RecyclerView create its rows; without this,
        // getChildCount() would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        assertEquals(2, list.getChildCount());
        assertEquals("交流二群", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        // The tapped entry's key k5d6e7f8 ends up URL-encoded at the end of the join intent's
        // data.
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dk5d6e7f8",
                join.getData().toString());
    }

    @Test
    public void welfarePasswordOpensTheCompanionOrItsDownloadDialog() throws Exception {
        // The password comes from notice 12's remark, and the companion's download address from
        // notice 34's remark.
        notice(12, "请输入福利密码", "", "888666");
        notice(34, "福利应用", "", "http://127.0.0.1/media/companion.apk");
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so an
        // absent companion takes the download path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        PasswordDialog wrong = new PasswordDialog(activity);
        wrong.show();
        ((EditText) wrong.dialog.findViewById(R.id.ed_pwd)).setText("123456");
        wrong.dialog.findViewById(R.id.tv_update).performClick();
        // A wrong password gives a toast and leaves the dialog open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.dialog.isShowing());

        // Companion missing: its download dialog.
        PasswordDialog missing = new PasswordDialog(activity);
        missing.show();
        ((EditText) missing.dialog.findViewById(R.id.ed_pwd)).setText(" 888666 ");
        missing.dialog.findViewById(R.id.tv_update).performClick();
        Dialog lib = ShadowDialog.getLatestDialog();
        assertTrue(lib.isShowing());
        assertNotNull(lib.findViewById(R.id.tv_diss));
        // Once index 34 is gone, LibDialog reports the missing address by toast.
        App.getNoticeList().noticeBeans.remove(34); // notices without the download one
        LibDialog noAddress = new LibDialog(activity);
        noAddress.show();
        noAddress.dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("下载地址为null 请联系管理员！", ShadowToast.getTextOfLatestToast());

        ComponentName companion = new ComponentName("com.example.newapp_1", "com.example.newapp.activity.FuliAc");
        // Registering the companion with a MAIN/LAUNCHER filter lets a launch lookup for its
        // package find it. The right password then closes the dialog and starts that activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(companion);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(companion, launcher);
        PasswordDialog right = new PasswordDialog(activity);
        right.show();
        ((EditText) right.dialog.findViewById(R.id.ed_pwd)).setText("888666");
        right.dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(right.dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(companion, started.getComponent());
    }

    @Test
    public void skipIntroGivesTheTypedSecondsOrZero() {
        JumpDialog dialog = new JumpDialog(activity);
        dialog.show();
        // An empty field reads as 0; setInputValue writes the field, and typed text is parsed back
        // as a number.
        assertEquals(0, dialog.getInputValue());
        dialog.setInputValue(15);
        assertEquals(15, dialog.getInputValue());
        ((EditText) dialog.findViewById(R.id.ed_post)).setText("90");
        assertEquals(90, dialog.getInputValue());
    }
}
