/*
 * Holds the chosen source and the selected episode index, shown in a single vlayout row whose
 * episode strip is rebuilt on each bind. play is the one path that starts playback: it records the
 * index, posts PLAY_START with a JxBean of the source's jxUrl and the episode's vUrl, vTitle and
 * index, then rebinds. updataData, updataIndex and updateLogging only change state and rebind,
 * posting no event.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.JxBean;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.bean.response.vipVideoUrlList;

/**
 * The source row of the detail page: the source's name, "换源" (tv_v_change) and "选集" (tv_jushu)
 * for the page's click listener, "同步" (logged in only, event 3003 with the video) and the
 * episodes in a horizontal strip. The remembered episode of the remembered source starts playing
 * when the row is made; a tapped episode plays (event 2000).
 */
public class HorizontalListLayoutAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final VideoInfo videoInfo;
    /**
     * Null until a non-empty list is given. While it is null the adapter reports no rows, so
     * onBindViewHolder, which dereferences it, is never reached.
     */
    private VideoUrl videoUrl;
    /**
     * Index into videoUrl.vipVideoUrlLists of the highlighted episode; -1 means none, since no
     * position can equal it.
     */
    private int selected = -1;
    private View.OnClickListener onClickListener;

    public HorizontalListLayoutAdapter(Context context, LayoutHelper layoutHelper, List<VideoUrl> urlList, VideoInfo videoInfo, int resourcePosition, int memoryIndex) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.videoInfo = videoInfo;
        if (urlList != null && !urlList.isEmpty()) {
            // resourcePosition must be a valid index into urlList, or get throws.
            videoUrl = urlList.get(resourcePosition);
            // The remembered episode plays only if it exists in the chosen source; for example,
            // memoryIndex 5 with 3 episodes leaves nothing selected and posts no event.
            if (memoryIndex >= 0 && memoryIndex < videoUrl.vipVideoUrlLists.size()) {
                play(memoryIndex);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Binds again, e.g. to show or hide "同步" after a login. */
    public void updateLogging() {
        notifyDataSetChanged();
    }

    /** Another source was chosen: its episodes are shown, none selected. */
    public void updataData(VideoUrl videoUrl) {
        this.videoUrl = videoUrl;
        selected = -1;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight only; unlike play it posts nothing, so playback is not started from
     * here.
     */
    public void updataIndex(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    private void play(int index) {
        selected = index;
        vipVideoUrlList episode = videoUrl.vipVideoUrlLists.get(index);
        // Posted before notifyDataSetChanged; when called from the constructor, this happens
        // before the adapter is attached to any list.
        EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, new JxBean(videoUrl.jxUrl, episode.vUrl, episode.vTitle, index)));
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_source_list, parent, false));
        // One forwarder serves both views; the page's listener receives the tapped view v, whose
        // id is tv_v_change or tv_jushu.
        View.OnClickListener forward = v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        };
        holder.getView(R.id.tv_v_change).setOnClickListener(forward);
        holder.getView(R.id.tv_jushu).setOnClickListener(forward);
        // Sends the VideoInfo fixed at construction, whichever source is current.
        holder.getView(R.id.tv_sync).setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent(MessageStatus.VIDEO_SYNCHRONIZE, videoInfo)));
        RecyclerView episodes = holder.getView(R.id.rv_episodes);
        episodes.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_source, videoUrl.tile);
        // BaseQuickAdapter's setGone takes a visibility flag: true shows the view and false hides
        // it as GONE.
        holder.setGone(R.id.tv_sync, App.getLoginUser() != null);
        BaseQuickAdapter<vipVideoUrlList, BaseViewHolder> episodes = new BaseQuickAdapter<vipVideoUrlList, BaseViewHolder>(R.layout.item_episode, videoUrl.vipVideoUrlLists) {
            @Override
            protected void convert(BaseViewHolder helper, vipVideoUrlList item) {
                // Width is forced to WRAP_CONTENT so each episode cell takes the width of its text
                // in the horizontal strip.
                helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Selection is matched through indexOf, that is, the position of the first episode
                // equal to item.
                PopHorizontalListViewAdapter.bindEpisode((TextView) helper.itemView, item, videoUrl.vipVideoUrlLists.indexOf(item) == selected);
            }
        };
        episodes.setOnItemClickListener((adapter, view, i) -> {
            // i indexes videoUrl.vipVideoUrlLists, the same list this strip was built from.
            BaseApplication.showToast("开始播放:" + videoUrl.vipVideoUrlLists.get(i).vTitle);
            play(i);
        });
        ((RecyclerView) holder.getView(R.id.rv_episodes)).setAdapter(episodes);
    }

    @Override
    public int getItemCount() {
        return videoUrl == null ? 0 : 1;
    }
}
