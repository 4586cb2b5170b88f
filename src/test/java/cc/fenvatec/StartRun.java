/*
 * Follows the app's start from its launcher intent to MainActivity under Robolectric, printing
 * what a user would see. Each pass of the polling loop in start() advances the looper clock and
 * prints any new toasts. It builds each newly started activity onto the open stack and answers the
 * top activity's pending permission request once, with everything granted. A screen is printed
 * once its description has stayed the same for a second of looper time. The run returns at the
 * first printed MainActivity screen and fails after 90 s of wall time.
 */
package cc.fenvatec;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.LogManager;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * README's start: the stand-in server (TestHost, in this JVM) and the app under Robolectric from its
 * launcher, followed to MainActivity the way a user lets it run (each permission asked for is
 * granted); every screen it shows is printed once it has settled: the activity's class and its
 * visible texts, with its dialogs, and the toasts as they come. Not part of the suite (its name
 * matches none of surefire's test patterns):
 * mvn -B -ntp -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built activities in start order; the last one still alive is treated as the top.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /**
     * Toasts already printed, compared with the running total on each pass.
     */
    private int toasts;
    /**
     * Identity set: the same request object seen again is skipped, while a new request with equal
     * contents is still answered.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Test
    public void start() throws InterruptedException {
        LogManager.getLogManager().reset(); // the HTTP logs, for the screens to be read
        TestHost.hostImages(app);
        // The launcher activity the manifest declares, started as a home screen would start it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[start]  stand-in server " + TestHost.url("") + ", launcher " + launcher.getComponent().getClassName());
        open(launcher);
        // printed is the last screen written out, seen the latest description and seenAt the
        // looper time at which it first appeared.
        String printed = "";
        String seen = "";
        long seenAt = 0;
        long end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms, then sleeps 20 ms of real time so other
            // threads can post their results to the main looper.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Robolectric's uptimeMillis follows the looper clock, so at 100 ms per pass a screen
            // settles after about ten unchanged passes.
            long now = android.os.SystemClock.uptimeMillis();
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast]  " + ShadowToast.getTextOfLatestToast());
            }
            // At most one started intent per pass; intents without a component, such as implicit
            // views, are taken off the queue but not built.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            Activity top = top();
            // After any started intent the pass ends, so a screen is described only on a pass that
            // started nothing.
            if (top == null || next != null) {
                continue;
            }
            // Granting first lets the activity react to the answer before its screen is read.
            grantAsked(top);
            String screen = describe(top);
            if (!screen.equals(seen)) {
                seen = screen;
                seenAt = now;
            } else if (now - seenAt >= 1000 && !screen.equals(printed)) {
                System.out.println(screen);
                printed = screen;
                if (top instanceof MainActivity) {
                    System.out.println("[done]   the main screen is up");
                    return;
                }
            }
        }
        throw new AssertionError("the start did not reach the main screen");
    }

    /**
     * Shown, then frames run only as the loop moves the clock: Robolectric's own vsync moves the
     * clock, so the home banner's endless paging would keep one idle running for ever.
     */
    private void open(Intent intent) {
        ShadowChoreographer.setPaused(false);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(intent), intent).setup();
        open.add(controller);
        TestHost.shown(controller.get());
        ShadowChoreographer.setPaused(true);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Names come from started intents; a class missing from the classpath ends the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity on top; the finished ones below it are destroyed, as the system would. */
    private Activity top() {
        // Runs from the end so remove(i) never shifts an index still to be visited.
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = open.get(i);
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                open.remove(i);
            }
        }
        // null when every activity has finished; start() then just runs another pass.
        return open.isEmpty() ? null : open.get(open.size() - 1).get();
    }

    private void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Nothing to do when no request was made or this one was already answered.
        if (asked == null || !answered.add(asked)) {
            return;
        }
        System.out.println("[asks]   " + activity.getClass().getSimpleName() + ": "
                + Arrays.toString(asked.requestedPermissions) + " -> granted");
        // Granted on the application too, so later permission checks agree with the result
        // delivered below.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivered directly, with one PERMISSION_GRANTED per requested permission, as the
        // system's result callback would be.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("[screen] " + activity.getClass().getName());
        out.append(texts(activity.getWindow().getDecorView()));
        // getShownDialogs spans all activities and keeps dismissed dialogs, so only those still
        // showing are added.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("\n         dialog ").append(dialog.getClass().getSimpleName()).append(':')
                        .append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    private static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        StringBuilder out = new StringBuilder();
        int width = 0;
        for (String t : texts) {
            // A text starts a new indented line when the line is empty or adding it would pass 90
            // characters; width counts each text plus 3 for its separator. Example: "Home" opens a
            // line (width 7), then "Settings" fits at 7 + 8 = 15 and is joined with " | "; a
            // 95-character text still goes whole onto its own line.
            if (width == 0 || width + t.length() > 90) {
                out.append("\n         ");
                width = 0;
            } else {
                out.append(" | ");
            }
            out.append(t);
            width += t.length() + 3;
        }
        return out.toString();
    }

    private static void collect(View view, List<String> texts) {
        // Views not shown or with no visible area, such as ones scrolled off screen, are skipped
        // along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            // Runs of whitespace, line breaks included, collapse to one space so each text stays
            // on one printed line.
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited in order, so texts print in view-tree order.
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
