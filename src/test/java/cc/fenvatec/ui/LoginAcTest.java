/*
 * Drives LoginAc and RegistAc by setting text in their fields and clicking their buttons, against
 * the login and registration routes on the shared TestHost server. Local checks on lengths and
 * matching passwords answer with a toast at once, so those asserts need no waiting; server answers
 * are awaited with TestHost.waitFor. Every test starts logged out. A successful login is checked
 * through App.getLoginUser, a 3002 MessageEvent and the screen finishing; a successful
 * registration is followed by the login screen filling in the new account and logging in with it.
 */
package cc.fenvatec.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.MessageEvent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and registration against the stand-in's accounts (tester01/123456). */
@RunWith(RobolectricTestRunner.class)
public class LoginAcTest {

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Before
    public void loggedOut() {
        // Clears the static login user before each test so results do not depend on test order.
        App.setLoginUser(null);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds a new LoginAc on every call, so each attempt runs on its own screen; the screen is
     * returned so the caller can read tv_msg or check isFinishing.
     */
    private static LoginAc login(String account, String passWord) {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        type(login, R.id.et_phone, account);
        type(login, R.id.et_password, passWord);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginChecksLengthsThenShowsTheServersRefusal() {
        // Each of these first two attempts is rejected by a local length check before any request
        // is sent, so the toast is already there.
        LoginAc login = login("test1", "123456");
        assertEquals("请输入6位数以上的账号或者11位的手机号码", latestToast());
        login = login("tester01", "12345");
        assertEquals("请输入大于6位数的密码", latestToast());

        login = login("tester01", "654321");
        TextView tvMsg = login.findViewById(R.id.tv_msg);
        // A non-empty tv_msg means the server's answer has arrived and been shown.
        TestHost.waitFor(() -> tvMsg.length() > 0);
        assertEquals("密码错误", tvMsg.getText().toString());
        assertEquals("密码错误", latestToast());
        assertFalse(login.isFinishing());
        assertEquals(null, App.getLoginUser());
    }

    @Test
    public void aNetworkFailureToastsAndTakesTheLoadingDialogDown() {
        // An answer cut off before its announced length: the failure path, not an HTTP error.
        HttpServer server = TestHost.server();
        // Announcing 100 bytes and closing without writing any cuts the response short, so the
        // client takes the failure path rather than an HTTP error.
        server.createContext("/webvip/v1/app/login", ex -> {
            ex.sendResponseHeaders(200, 100);
            ex.close();
        });
        try {
            login("tester01", "123456");
            TestHost.waitFor(() -> "加载失败".equals(latestToast()));
            // On failure the loading dialog must be dismissed, not only the toast shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Removing the route in finally keeps it from outliving this test even when an
            // assertion fails.
            server.removeContext("/webvip/v1/app/login");
        }
    }

    /**
     * A public static subscriber class that collects each posted MessageEvent code while
     * registered.
     */
    public static class Codes {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            got.add(event.message);
        }
    }

    @Test
    public void loginStoresTheUserPosts3002AndCloses() {
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        try {
            LoginAc login = login("tester01", "123456");
            // The login screen finishing is the sign that the login completed.
            TestHost.waitFor(login::isFinishing);
            assertEquals("tester01", App.getLoginUser().account);
            assertTrue(codes.got.contains(3002));
            assertEquals("登录成功", latestToast());
        } finally {
            // Unregistering in finally keeps the default bus from holding this subscriber for
            // later tests.
            EventBus.getDefault().unregister(codes);
        }
    }

    /**
     * The tv_forget_password view starts RegistAc; Robolectric only records the intent, so the
     * screen is built from it by hand, and getNextStartedActivity consumes that intent so the next
     * call finds its own.
     */
    private static RegistAc regist(LoginAc login, String account, String passWord, String passWord2) {
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistAc.class.getName(), started.getComponent().getClassName());
        RegistAc regist = Robolectric.buildActivity(RegistAc.class, started).setup().get();
        type(regist, R.id.et_account, account);
        type(regist, R.id.et_password, passWord);
        type(regist, R.id.et_password_2, passWord2);
        regist.findViewById(R.id.btn_regist).performClick();
        return regist;
    }

    @Test
    public void registerChecksThePasswordsMatchAndShowsTheServersRefusal() {
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        // Mismatched passwords are rejected locally, with no request.
        regist(login, "newcomer1", "123456", "123457");
        assertEquals("两次密码不一样", latestToast());

        RegistAc regist = regist(login, "tester01", "123456", "123456");
        TestHost.waitFor(() -> "账号已存在".equals(latestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void aNewAccountRegistersClosesAndTheLoginScreenLogsInWithIt() {
        // The time suffix makes the account new on each run, so the server does not refuse it as
        // already existing.
        String account = "reg" + System.currentTimeMillis();
        LoginAc login = Robolectric.buildActivity(LoginAc.class).setup().get();
        RegistAc regist = regist(login, account, "pass123", "pass123");
        TestHost.waitFor(() -> "注册成功".equals(latestToast()));
        // Advances the main looper's clock by a second so work posted with a delay of up to that
        // length runs before isFinishing is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(regist.isFinishing());

        // 3001 fills the login screen and logs in with the new account.
        TestHost.waitFor(login::isFinishing);
        assertEquals(account, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(account, App.getLoginUser().account);
    }
}
