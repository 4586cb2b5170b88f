/*
 * Paged three-column grid of videos of one type. On its first call, initData wires the adapter and
 * refresh listeners and triggers a refresh. onRefresh resets to page 1, onLoadMore asks for the
 * page in currentPage, and both go through loadVideos. The size of a reply's page-number list
 * becomes pageCount; page 1 replaces videoList, later pages append to it, and currentPage moves
 * past the loaded page. Tapping an item shows a loading dialog, stores the item, and then fetches
 * either a live stream or the video's URLs.
 */
package cc.fenvatec.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.NewVideoAdapterNew;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.NewVideoTypeDetailVO;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.util.SpacesItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.util.common.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListPage extends BaseProgressView implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Keeps initData's setup to one run. A second addItemDecoration would stack the spacing.
     */
    boolean dataLoaded;
    NewVideoAdapterNew adapter;
    int pageSize = 20;
    int currentPage = 0;
    List<VideoInfo> videoList = new ArrayList<>();
    int type = 0;
    /**
     * Starts at 1 so the first load-more check passes. Each successful reply overwrites it.
     */
    int pageCount = 1;
    SmartRefreshLayout refreshLayout;
    /**
     * These two have no initialiser because initView, called from the super constructor, assigns
     * them before this class's initialisers would run. An initialiser here would reset them to
     * null.
     */
    RecyclerView recyclerView;

    public VideoListPage(Context context, int type) {
        super(context);
        // Assigned after the super constructor, so initView cannot use type.
        this.type = type;
    }

    @Override
    protected void getActivityMsgEvent(MessageEvent message) {

    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fg, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.info_smartrefresh);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        if (!dataLoaded) {
            // The adapter holds videoList itself, so loadVideos changes that list and then only
            // notifies.
            adapter = new NewVideoAdapterNew(videoList);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.addItemDecoration(new SpacesItemDecoration(HomeFragment.dpToPx(context, 8)));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VideoInfo info = videoList.get(position);
                    // Copies createTime into creatTime and id into vDetailId before the item is
                    // stored and handed on. This way the stored record and the playback lookup
                    // carry this item's id.
                    info.setCreatTime(info.getCreateTime());
                    info.setVDetailId(info.getId());
                    // HomePage.getRoomM3u8 dismisses this dialog on every outcome.
                    LoadingDialog.showMessage(context, "加载中");
                    DaoManager.videoInfoDao.insert(info);
                    if (info.getIsLive() == 1) {
                        HomePage.getRoomM3u8(info, context);
                        // 获取直播
                    } else {
                        // 获取回放
                        HomeFragment.getVideoUrlList(info, context);
                    }
                }
            });
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.autoRefresh();
            dataLoaded = true;
        }
    }

    public void loadVideos() {
        // Page 1 (a refresh) always sends a request. A later page stops once currentPage exceeds
        // pageCount. With pageCount 3, loading page 3 advances currentPage to 4; the next
        // load-more then shows the toast and ends the load-more after 1000 ms without a request.
        if (currentPage == 1) {

        } else if (pageCount < currentPage) {
            BaseApplication.showToast("全部加载完成");
            refreshLayout.finishLoadMore(1000);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("currentPage", currentPage + "");
        map.put("type", type + "");

        HttpRequestBuilder httpRequestBuilder = HttpRequest.newBuilder();
        httpRequestBuilder.setUrl("webvip/v2/app/getVideoList");
        httpRequestBuilder.setParams(map);
        httpRequestBuilder.setSuccessListener(new IHttpCallBack<IResponse<NewVideoTypeDetailVO>>() {
            @Override
            public void onSuccess(IResponse<NewVideoTypeDetailVO> response) {
                // An unsuccessful reply carries no page, so it ends like a failure.
                if (!response.isSuccess()) {
                    finishLoading();
                    BaseApplication.showToast(response.message);
                    return;
                }
                // Read before currentPage is advanced, so it still tells whether the reply is for
                // page 1.
                boolean firstPage = currentPage == 1;
                pageCount = response.data.navigatepageNums.size();
                // Size before any clear. It is only used in the append case.
                int start = videoList.size();
                if (currentPage == 1) {
                    videoList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Advances even when the page is empty, so the next load-more asks for the
                // following page.
                currentPage++;
                if (response.data.list == null || response.data.list.size() == 0) {
                    BaseApplication.showToast("数据为空,请联系管理员！");
                } else {
                    videoList.addAll(response.data.list);
                }
                int end = videoList.size();
                Log.e("wwh---1", " start " + start + " end " + end);
                // Page 1 replaced the list; a later page adds end - start items after the old ones.
                if (firstPage) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: with 20 items shown, a page of 20 gives start 20 and end 40, so
                    // notifyItemRangeInserted(20, 20). An empty page inserts 0 items.
                    adapter.notifyItemRangeInserted(start, end - start);
                }
            }
        });
        httpRequestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                finishLoading();
                BaseApplication.showToast("加载失败");
            }
        });

        httpRequestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                finishLoading();
                BaseApplication.showToast("加载失败");
            }
        });
        httpRequestBuilder.build().get();

    }

    /** Ends the running refresh (page 1) or, as failed, the running load-more (a later page). */
    private void finishLoading() {
        // currentPage is not advanced on failure, so it still identifies the request that failed.
        // For page 1, the refresh is ended with finishRefresh(), not marked as failed.
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page in currentPage, as left by the last successful reply.
        loadVideos();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 with 20 items per page. videoList is cleared only when the reply
        // arrives.
        pageSize = 20;
        currentPage = 1;
        loadVideos();
    }
}
