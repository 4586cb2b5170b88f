/*
 * Loads a recommendation list twenty entries at a time and shows it in a RecyclerView. onRefresh
 * resets pageIndex to 1 and onLoadMore reuses its current value. loadVideos posts the request and,
 * on success, records the page count, replaces or appends the entries and advances pageIndex.
 * loadFailed ends whichever of refresh or load-more is running, chosen by whether pageIndex is 1.
 * A tap shows a loading dialog and hands the item to HomePage or HomeFragment.
 */
package cc.fenvatec.ui;


import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.util.common.LoadingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import cc.fenvatec.R;
import cc.fenvatec.adapter.AllVideoInfoAdapterNew;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseActivity;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.base.HomePage;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.RecommendBean;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

/**
 * The whole list of one recommendation (extras int recommendType, String title; -1 = the logged-in
 * user's favourites), page by page: refresh loads page 1, load-more the next. A tap opens the video
 * or the live room.
 */
public class AllVideoInforAc extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared backing list: the adapter is built over it, so items are cleared and added here and
     * then notifyDataSetChanged is called.
     */
    List<VideoInfo> videoInfos = new ArrayList<>();
    BaseQuickAdapter<VideoInfo, BaseViewHolder> adapter;
    int recommendType;
    /**
     * pageIndex is the next page to request; it starts at 1 and grows by one only after a
     * successful page.
     */
    int pageIndex = 1;
    /**
     * Number of pages the server reported in the last successful reply; it is 1 before any reply
     * arrives.
     */
    int pageCount = 1;

    @Override
    protected int intView() {
        return R.layout.ac_all_video_info;
    }

    @Override
    protected void initSubViews() {
        toolbar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing.
        recommendType = getIntent().getIntExtra("recommendType", 0);
        adapter = new AllVideoInfoAdapterNew(videoInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initEvent() {
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            VideoInfo videoInfo = videoInfos.get(position);
            LoadingDialog.showMessage(this, "加载中");
            if (videoInfo.getIsLive() == 1) {
                HomePage.getRoomM3u8(videoInfo, this);
            } else {
                HomeFragment.getVideoUrlList(videoInfo, this);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Triggers onRefresh, which loads page 1 as the screen opens.
        refreshLayout.autoRefresh();
    }

    private void loadVideos() {
        // Stops once pageIndex passes the page count: with pageCount 3, after pages 1 to 3
        // pageIndex is 4, so load-more only shows the toast. Page 1 is always requested.
        if (pageIndex != 1 && pageCount < pageIndex) {
            BaseApplication.showToast("全部加载完成");
            refreshLayout.finishLoadMore();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("currentPage", pageIndex + "");
        params.put("recommendType", recommendType + "");
        // userId is added only for the favourites code -1 with a user logged in; otherwise the
        // request is sent without it.
        if (recommendType == -1 && App.getLoginUser() != null) {
            params.put("userId", App.getLoginUser().id);
        }
        HttpRequest.newBuilder().setUrl("webvip/v3/app/getVideoRecommendedNew").setParams(params)
                .setSuccessListener(new IHttpCallBack<IResponse<RecommendBean>>() {
                    @Override
                    public void onSuccess(IResponse<RecommendBean> response) {
                        if (!response.isSuccess()) {
                            loadFailed(response.message);
                            return;
                        }
                        // navigatepageNums lists every page number, so its size is the page count.
                        pageCount = response.data.navigatepageNums.size();
                        // Page 1 replaces the list as a refresh, and any later page is appended to
                        // it.
                        if (pageIndex == 1) {
                            videoInfos.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        videoInfos.addAll(response.data.list);
                        adapter.notifyDataSetChanged();
                        // Advanced only here, so a failed load retries the same page next time.
                        pageIndex++;
                    }
                })
                .setFailureListener(() -> loadFailed("加载失败"))
                .setErrorListener((code, message) -> loadFailed("加载失败"))
                .build().post();
    }

    private void loadFailed(String message) {
        BaseApplication.showToast(message);
        // A pageIndex still at 1 means the failing request was a refresh; any later page means it
        // was a load-more.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next success clear the old entries.
        pageIndex = 1;
        loadVideos();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadVideos();
    }

    /**
     * Event messages are ignored on this screen.
     */
    @Override
    public void getActivityMsgEvent(MessageEvent message) {
    }
}
