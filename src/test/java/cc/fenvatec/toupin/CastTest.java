/*
 * Shows a DeviceDialog in a Robolectric activity, taps its first device row and checks that
 * CastManager connects, exactly one MessageEvent 5000 is posted, the dialog closes and its
 * connectivity receiver is unregistered. The class itself is the EventBus subscriber and records
 * each event's message code in events. A dynamic proxy registered with ListenerDispatcher then
 * records which INewPlayerListener callbacks fire on startCast. A second startCast after
 * disconnect must add none.
 */
package cc.fenvatec.toupin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.INewPlayerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.toupin.listener.ListenerDispatcher;
import cc.fenvatec.ui.dialog.DeviceDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Casting: the device picker against the casting SDK's stand-in TV, then CastManager. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * Collects codes only while the instance is registered, which is between register and
     * unregister in the test.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.message);
    }

    @Test
    public void deviceDialogConnectsTheTappedTvAndCastManagerCastsToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        DeviceDialog picker = new DeviceDialog(activity);
        picker.show();
        // Runs the main-looper work the dialog queued on show, such as filling the device list.
        shadowOf(getMainLooper()).idle();
        Intent network = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(network));

        RecyclerView devices = picker.dialog.findViewById(R.id.rm_devices);
        // A fixed width of 480 and a height of at most 800 make the RecyclerView create its row
        // views; without measure and layout, getChildAt(0) would return null.
        devices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        devices.layout(0, 0, 480, devices.getMeasuredHeight());
        assertEquals("客厅电视", ((TextView) devices.getChildAt(0)).getText().toString());
        devices.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // Unregistering before the assertions stops later events from being counted, so the list
        // must hold only 5000.
        EventBus.getDefault().unregister(this);
        assertTrue(CastManager.getInstance().isConnected());
        assertEquals(Collections.singletonList(5000), events);
        assertFalse(picker.dialog.isShowing());
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(network)); // gone with the picker

        // the TV's callbacks reach a subscriber through the hub the picker gave the SDK
        List<String> tv = new ArrayList<>();
        // The proxy implements every listener method; equals is answered by identity so add and
        // remove can match this listener, and every other call records its method name and returns
        // null.
        INewPlayerListener subscriber = (INewPlayerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{INewPlayerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    tv.add(method.getName());
                    return null;
                });
        ListenerDispatcher.getInstance().addListener(subscriber);
        // With the connection made by the picker, startCast reaches the listener as onLoading then
        // onStart.
        CastManager.getInstance().startCast("http://127.0.0.1/media/qsx-1.mp4", "第1集");
        shadowOf(getMainLooper()).idle();
        assertEquals("开始投屏", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onLoading", "onStart"), tv);

        // Once disconnected, startCast must not reach the listener, so the recorded list stays at
        // the same two names.
        CastManager.getInstance().disconnect();
        assertFalse(CastManager.getInstance().isConnected());
        CastManager.getInstance().startCast("http://127.0.0.1/media/qsx-2.mp4", "第2集");
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("onLoading", "onStart"), tv);
        // Removing the proxy keeps it out of the ListenerDispatcher singleton for later tests.
        ListenerDispatcher.getInstance().removeListener(subscriber);
    }
}
