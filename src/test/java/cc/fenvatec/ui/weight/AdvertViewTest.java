/*
 * Checks the search ticker in Robolectric. It is given three lines and a tap listener, tapped, run
 * for 3.6 seconds of looper time, and tapped again. The listener must receive the index of the
 * line shown at each tap.
 */
package cc.fenvatec.ui.weight;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home search ticker: it flips its lines and reports the tapped one's index. */
@RunWith(RobolectricTestRunner.class)
public class AdvertViewTest {

    @Test
    public void flipsItsItemsAndReportsTheTappedIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertView ticker = new AdvertView(activity);
        activity.setContentView(ticker);
        ticker.setData(Arrays.asList("青石巷往事", "灵剑少年", "星河守望者"));
        List<Integer> taps = new ArrayList<>();
        ticker.setOnItemClickListener(taps::add);
        shadowOf(getMainLooper()).idle();
        // Robolectric leaves the activity window's visibility GONE; a device shows it.
        ticker.dispatchWindowVisibilityChanged(View.VISIBLE);

        ticker.performClick();
        // Moves the main looper's clock on by 3.6 s. The assertion below requires this to advance
        // the ticker by exactly one line, from index 0 to 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(1, ticker.getDisplayedChild());
        ticker.performClick();
        assertEquals(Arrays.asList(0, 1), taps);
    }
}
