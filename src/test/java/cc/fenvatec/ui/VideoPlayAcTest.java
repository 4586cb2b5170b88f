/*
 * Fetches the channel list from webvip/v1/app/newList through HttpRequest and gives each channel
 * URL its own duration in ShadowMediaPlayer. It then opens VideoPlayAc with that list as the
 * sortBeans extra. The test checks that four channels are listed, that the first starts playing on
 * launch, and that tapping the third switches the player over, telling the streams apart by
 * duration alone.
 */
package cc.fenvatec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordavo.robot.core.net.HttpRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.fenvatec.R;
import cc.fenvatec.TestHost;
import cc.fenvatec.bean.response.SortBean;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The TV channels the stand-in gives a logged-in user (tester01, id 1), as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayAcTest {

    @BeforeClass
    public static void host() {
        TestHost.server();
    }

    @Test
    public void listsTheChannelsPlaysTheFirstThenTheTappedOne() {
        // Set from the success callback and polled by TestHost.waitFor until the list arrives.
        AtomicReference<List<SortBean>> channels = new AtomicReference<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", 1);
        HttpRequest.newBuilder().setUrl("webvip/v1/app/newList").setParams(map)
                .setSuccessListener(new IHttpCallBack<IResponse<List<SortBean>>>() {
                    @Override
                    public void onSuccess(IResponse<List<SortBean>> response) {
                        channels.set(response.data);
                    }
                }).build().post();
        TestHost.waitFor(() -> channels.get() != null);
        // Each stream gets its own duration, so the player's duration tells which one plays.
        for (int i = 0; i < channels.get().size(); i++) {
            // Channel i reads 60000 + i ms, so the first channel gives 60000 and the third (index
            // 2) gives 60002.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(channels.get().get(i).url),
                    new ShadowMediaPlayer.MediaInfo(60000 + i, 0));
        }

        Bundle bundle = new Bundle();
        // The cast requires the list the response holds to be Serializable, or putSerializable
        // can't carry it.
        bundle.putSerializable("sortBeans", (Serializable) channels.get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayAc.class).putExtras(bundle);
        VideoPlayAc ac = Robolectric.buildActivity(VideoPlayAc.class, intent).setup().get();
        VideoView player = ac.findViewById(R.id.player);
        RecyclerView rvTv = ac.findViewById(R.id.rv_tv);

        assertEquals(4, rvTv.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // relies on setup() having laid out the list.
        TextView third = (TextView) rvTv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("电影频道", third.getText().toString());
        TestHost.waitFor(player::isPlaying);
        assertEquals(60000, player.getDuration());

        third.performClick();
        // Waiting on the duration as well: isPlaying alone could still be true from the first
        // channel.
        TestHost.waitFor(() -> player.isPlaying() && player.getDuration() == 60002);
        assertTrue(player.isPlaying());
    }
}
