/*
 * TV channel player: initData reads the channel list from the intent extra sortBeans, lists the
 * names under the player and plays the first channel, and a tap plays the tapped one. The player
 * is resumed, paused and released along with the activity.
 */
package cc.fenvatec.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.OneAdapter;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.SortBean;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 电视直播：登录后 MainActivity 传入频道列表 "sortBeans"，播放器下列出频道，进入播放第一个，点哪个播哪个
 */
public class VideoPlayAc extends BaseActivity {

    @BindView(R.id.player)
    VideoView player;

    private List<SortBean> sortBeans;

    @Override
    protected int intView() {
        return R.layout.ac_video_play;
    }

    @Override
    protected void initSubViews() {

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        sortBeans = (List<SortBean>) getIntent().getSerializableExtra("sortBeans");
        List<String> names = new ArrayList<>();
        // Names are copied in list order, so a row's position indexes the same channel in
        // sortBeans.
        for (SortBean sortBean : sortBeans) {
            names.add(sortBean.name);
        }
        OneAdapter adapter = new OneAdapter();
        adapter.setNewData(names);
        adapter.setOnItemClickListener((a, view, position) -> play(sortBeans.get(position)));
        RecyclerView rvTv = findViewById(R.id.rv_tv);
        rvTv.setLayoutManager(new LinearLayoutManager(this));
        rvTv.setAdapter(adapter);
        // An empty channel list shows an empty list and plays nothing.
        if (!sortBeans.isEmpty()) {
            play(sortBeans.get(0));
        }
    }

    @Override
    protected void initEvent() {

    }

    private void play(SortBean sortBean) {
        // Releasing first stops the current stream before the new address is set, so every channel
        // switch restarts the player.
        player.release();
        player.setUrl(sortBean.url);
        player.start();
    }

    @Override
    public void getActivityMsgEvent(MessageEvent message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources when the screen closes.
        player.release();
        super.onDestroy();
    }
}
