/*
 * Watch-history screen: initData builds the adapter over the shared videoInfos list and fills it
 * from the local DAO, and initEvent attaches the tap and long-press handlers. Every delete goes
 * through confirm, which changes the DAO and then posts INSET_UPDATE on the default EventBus.
 * getActivityMsgEvent answers that event by reloading, so the list is refreshed from storage
 * rather than edited in place.
 */
package cc.fenvatec.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.fenvatec.R;
import cc.fenvatec.adapter.AllVideoInfoAdapterNew;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.base.HomePage;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;

import com.lordavo.robot.core.util.common.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史：本地记录（DaoManager.getLiveVideos），点按播放，长按删除一条，“清空”删除全部。
 * 每次改动都发 4000，本页和“我的”页的历史条一起刷新。
 */
public class HistoryAc extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    /**
     * The one list the adapter holds; loadHistory refills this same instance, so it must not be
     * replaced by a new list.
     */
    List<VideoInfo> videoInfos = new ArrayList<>();
    AllVideoInfoAdapterNew adapter;

    @Override
    protected int intView() {
        return R.layout.ac_history;
    }

    @Override
    protected void initSubViews() {
        toolbar.setTitle("观看历史");
    }

    @Override
    protected void initData() {
        adapter = new AllVideoInfoAdapterNew(videoInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadHistory();
    }

    @Override
    protected void initEvent() {
        // Uses adapter, so it depends on initData having built it first.
        adapter.setOnItemClickListener((a, view, position) -> {
            // 同“我的”页历史条：先显示加载框，再按直播/点播取播放地址
            LoadingDialog.show(this);
            VideoInfo videoInfo = videoInfos.get(position);
            // Inserts the tapped record again before it is played; this path posts no event, so
            // the list on screen is not reloaded here.
            DaoManager.videoInfoDao.insert(videoInfo);
            if (videoInfo.getIsLive() == 1)
                HomePage.getRoomM3u8(videoInfo, this);
            else
                HomeFragment.getVideoUrlList(videoInfo, this);
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            VideoInfo videoInfo = videoInfos.get(position);
            // The DAO delete runs only on the positive button, and it deletes the record read at
            // long-press time.
            confirm("是否删除“" + videoInfo.getVName() + "”的观看记录？", () -> DaoManager.videoInfoDao.delete(videoInfo));
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    @OnClick(R.id.tv_clear)
    public void onClick(View view) {
        confirm("是否清空观看历史？", () -> DaoManager.videoInfoDao.deleteAll());
    }

    private void confirm(String message, Runnable action) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    action.run();
                    // Posted after the action, so receivers that read the DAO see the change; the
                    // negative button posts nothing.
                    EventBus.getDefault().post(new MessageEvent(MessageStatus.INSET_UPDATE, null));
                })
                .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private void loadHistory() {
        // Clears and refills rather than reassigning, which keeps the adapter's reference valid;
        // notifyDataSetChanged then redraws every row.
        videoInfos.clear();
        videoInfos.addAll(DaoManager.videoInfoDao.getLiveVideos());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getActivityMsgEvent(MessageEvent message) {
        if (message.message == MessageStatus.INSET_UPDATE) {
            loadHistory();
        }
    }
}
