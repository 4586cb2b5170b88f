/*
 * Home page that fetches a list of modules and lays each one out as a section of a single
 * RecyclerView, using vlayout sub-adapters. On its first call, initData creates the layout manager
 * and delegate adapter, then starts a pull-to-refresh whose callback requests the modules. A
 * successful reply replaces homeModels, and setVLayoutAdapter rebuilds every section. Tapping a
 * banner, grid or horizontal item stores it in the local video table, then opens its link, fetches
 * a live room's stream, or fetches a recorded video's URLs. The two static lookups are also called
 * from other pages.
 */
package cc.fenvatec.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.BannerLayoutAdapter;
import cc.fenvatec.adapter.GridLayoutAdapter;
import cc.fenvatec.adapter.HorizontalAdapter;
import cc.fenvatec.adapter.StickyTitleAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.HomeModelBean;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.ui.LivePlayerActivityJava;
import cc.fenvatec.ui.PlayerActivityJava;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.util.common.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HomePage extends BaseProgressView implements OnRefreshListener, OnRefreshLoadMoreListener {



    /**
     * Paging values sent with the home request. onRefresh sets them to page 1 with 20 items before
     * each request.
     */
    int pageSize;
    int currentPage;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private DelegateAdapter delegateAdapter;
    private List<HomeModelBean> homeModels = new ArrayList<>();
    private List<DelegateAdapter.Adapter> adapters;
    private int viewTypeCount;
    private SmartRefreshLayout refreshLayout;
    Integer type;


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, cast to 28.
        // At density 3, 8 dp gives 24.5, truncated to 24.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void initLayoutManager() {
        // Must run before the first reply arrives, because setVLayoutAdapter uses the pool and
        // delegate adapter created here.
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);

        //设置 RecycledViewPool
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // A dedicated pool, so the per-view-type cache limits set in setVLayoutAdapter apply to
        // this list.
        recyclerView.setRecycledViewPool(recycledViewPool);
        //具体的代理适配器类
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 设置 VirtualLayoutManager 适配器；
     */
    private void setVLayoutAdapter() {
        // Restarts the counter so limits are assigned from 0 again, one index per sub-adapter in
        // the order they are added.
        viewTypeCount = 0;
        // 如果原本adapter不为0的话，那么就置空;
        if (adapters != null) {
            // The same list object is reused. The rebuilt sub-adapters fully replace the previous
            // ones.
            adapters.clear();
        } else {
            adapters = new LinkedList<>();
        }
        Log.e("test", "setVLayoutAdapter");
        for (int i = 0; i < homeModels.size(); i++) {
            Log.e("test", "setVLayoutAdapter homeModelBeans " + homeModels.size());
            HomeModelBean homeModelBean = homeModels.get(i);
            List<VideoInfo> datas = homeModelBean.getDataInfoList();
            Log.e("test", "setVLayoutAdapter type " + homeModelBean.type);
            // A module with a non-empty name gets a title row first, with a cache limit of 1 view.
            // Example: a named banner module followed by an unnamed grid module uses counter
            // values 0 (title, limit 1), 1 (banner, limit = banner item count) and 2 (grid, limit
            // = grid item count).
            if (homeModelBean.modelName != null && homeModelBean.modelName.length() != 0) {
                Log.e("test", "setVLayoutAdapter banner type " + homeModelBean.type);
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, 1);
                SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                StickyTitleAdapter stickyTitleAdapter = new StickyTitleAdapter(context, singleLayoutHelper, homeModelBean);
                // The more-button callback is empty, so tapping it does nothing.
                stickyTitleAdapter.setMoreCallback(new StickyTitleAdapter.MoreCallback() {
                    @Override
                    public void clickMore(HomeModelBean bean) {
                    }
                });
                adapters.add(stickyTitleAdapter);
            }
            // Switching on a String throws NullPointerException when type is null. A type that
            // matches no case adds only the title row, if there is one.
            switch (homeModelBean.type) {
                case "banner":// 轮播图
                    Log.e("test", "banner" + homeModelBean.type);
                    // The banner, grid and horizontal sections read datas.size(), so their module
                    // must carry a non-null item list.
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, datas.size());
                    MarginLayoutHelper bannerLayoutHelper = new SingleLayoutHelper();
                    // 10 dp gap below the banner.
                    bannerLayoutHelper.setMargin(0, 0, 0, dpToPx(context, 10));
                    bannerAdapter = new BannerLayoutAdapter(context, bannerLayoutHelper, datas);
                    bannerAdapter.setBannerCallback(new BannerLayoutAdapter.BannerCallback() {
                        @Override
                        public void clickBanner(VideoInfo info) {
                            // 点击banner事件
                            DaoManager.videoInfoDao.insert(info);
                            // A banner with a URL opens it; otherwise the item plays like a grid
                            // tile: its live room or its video.
                            if (info.getUrl() != null) {
                                Uri uri = Uri.parse(info.getUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } else if (info.getIsLive() == 1) {
                                getRoomM3u8(info, context);
                            } else {
                                getVideoUrlList(info, context);
                            }
                        }
                    });
                    adapters.add(bannerAdapter);
                    break;
                case "grid":// 网格列表
                    boolean isGame;
                    // moreType must be non-null. "video" gives a three-column grid with adapter
                    // mode 0; any other value gives two columns with mode 1. Example: moreType
                    // "game" makes isGame true, so GridLayoutHelper(2) and mode 1.
                    if (homeModelBean.moreType.equals("video")) {
                        isGame = false;
                    } else {
                        isGame = true;
                    }
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, datas.size());
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                    if (isGame) {
                        gridLayoutHelper = new GridLayoutHelper(2);
                    } else {
                        gridLayoutHelper = new GridLayoutHelper(3);
                    }
                    gridLayoutHelper.setAutoExpand(false);
                    // 8 dp between cells in both directions, and 8 dp below the grid.
                    gridLayoutHelper.setVGap(dpToPx(context, 8));
                    gridLayoutHelper.setHGap(dpToPx(context, 8));
                    gridLayoutHelper.setMargin(0, 0, 0, dpToPx(context, 8));
                    GridLayoutAdapter gridLayoutAdapter = new GridLayoutAdapter(context, gridLayoutHelper, datas, datas.size(), isGame ? 1 : 0);
                    gridLayoutAdapter.setGridCallback(new GridLayoutAdapter.GridCallback() {
                        @Override
                        public void clickGrid(VideoInfo info) {
                            // The item is stored first. Live items (isLive 1) then fetch a stream
                            // address; all others fetch the recorded video's URLs.
                            DaoManager.videoInfoDao.insert(info);
                            if (info.getIsLive() == 1) {
                                getRoomM3u8(info, context);
                                // 获取直播
                            } else {
                                // 获取回放
                                getVideoUrlList(info, context);
                            }
                        }
                    });
                    adapters.add(gridLayoutAdapter);
                    break;
                case "hori":// 横向列表
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, datas.size());
                    MarginLayoutHelper horizontalLayoutHelper = new SingleLayoutHelper();
                    // 4 dp gap below the horizontal strip.
                    horizontalLayoutHelper.setMargin(0, 0, 0, dpToPx(context, 4));
                    HorizontalAdapter horizontalAdapter = new HorizontalAdapter(context, horizontalLayoutHelper, datas);
                    horizontalAdapter.setHorizontalListCallback(new HorizontalAdapter.HorizontalCallback() {
                        @Override
                        public void clickHorizontalItem(VideoInfo info) {
                            DaoManager.videoInfoDao.insert(info);
                            if (info.getIsLive() == 1) {
                                getRoomM3u8(info, context);
                            } else {
                                getVideoUrlList(info, context);
                            }
                        }
                    });
                    adapters.add(horizontalAdapter);
                    break;
            }
        }
        //  adapters 设置到 具体的代理适配器类中；
        delegateAdapter.setAdapters(adapters);
        // Every section is rebound, because the whole sub-adapter list was replaced.
        delegateAdapter.notifyDataSetChanged();
    }

    boolean loaded;

    @Override
    public void initData() {
        super.initData();
        // The loaded flag limits layout setup and the automatic refresh to the first call; later
        // calls do nothing.
        if (!loaded) {
            initLayoutManager();
            loaded = true;
            refreshLayout.setOnRefreshListener(this);
            // autoRefresh shows the refresh header and calls onRefresh, which sends the first
            // request.
            refreshLayout.autoRefresh();
        }

    }

    BannerLayoutAdapter bannerAdapter;


    protected HomePage() {
        super(null);
    }

    public static void getRoomM3u8(VideoInfo info, Context context) {
        // Static so other pages can call it with their own context. It reads no page state.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("roomId", info.roomId);
        map.put("type", info.type);

        HttpRequestBuilder httpRequestBuilder = HttpRequest.newBuilder();
        httpRequestBuilder.setUrl("webvip/v1/app/getRoomM3u8");
        httpRequestBuilder.setParams(map);
        httpRequestBuilder.setSuccessListener(new IHttpCallBack<IResponse<String>>() {
            @Override
            public void onSuccess(IResponse<String> response) {
                // Every outcome dismisses LoadingDialog, which VideoListPage's item click opens
                // before calling here.
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    // response.data is the stream address handed to the live player, together with
                    // the item's name.
                    LivePlayerActivityJava.start(context, response.data, info.name, true);
                } else {
                    BaseApplication.showToast(response.message);
                }
            }
        });
        httpRequestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                LoadingDialog.dismiss();
                BaseApplication.showToast("加载失败");
            }
        });

        httpRequestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismiss();
                BaseApplication.showToast("加载失败");
            }
        });
        httpRequestBuilder.build().get();
    }

    public static void getVideoUrlList(VideoInfo info, Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The detail id is sent as text: + "" turns the value into its string form.
        map.put("vDetailId", info.getVDetailId() + "");
        HttpRequestBuilder httpRequestBuilder = HttpRequest.newBuilder();
        httpRequestBuilder.setUrl("webvip/v2/app/getVideoUrlList");
        httpRequestBuilder.setParams(map);
        httpRequestBuilder.setSuccessListener(new IHttpCallBack<IResponse<List<VideoUrl>>>() {
            @Override
            public void onSuccess(IResponse<List<VideoUrl>> response) {
                if (response.isSuccess()) {
                    // If a successful reply has a null or empty URL list, a toast with the video's
                    // name and detail id is shown instead of opening the player.
                    if (response.data == null || response.data.size() == 0) {
                        BaseApplication.showToast(info.getVName() + "【" + info.getvDetailId() + "】获取视频数据库为空...请联系管理员");
                        return;
                    }
                    PlayerActivityJava.start(context, false, response.data, info);


                } else {
                    BaseApplication.showToast(response.message);
                }
            }
        });
        httpRequestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
            }
        });

        httpRequestBuilder.build().get();
    }

    @Override
    protected void getActivityMsgEvent(MessageEvent message) {

    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_base, null);
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        return view;
    }

    public void apiGetHome() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sent as text, for example "20" and "1" after onRefresh.
        map.put("pageSize", pageSize + "");
        map.put("currentPage", currentPage + "");
        map.put("type", type + "");

        HttpRequestBuilder httpRequestBuilder = HttpRequest.newBuilder();
        httpRequestBuilder.setUrl("webvip/v3/app/getVideoList");
        httpRequestBuilder.setParams(map);
        httpRequestBuilder.setSuccessListener(new IHttpCallBack<IResponse<List<HomeModelBean>>>() {
            @Override
            public void onSuccess(IResponse<List<HomeModelBean>> response) {
                // An unsuccessful reply carries no data: it ends the refresh as failed and leaves
                // the previous modules displayed. A successful reply's data must be non-null,
                // because addAll(null) throws NullPointerException. The module list is replaced
                // wholesale and every sub-adapter is rebuilt.
                if (!response.isSuccess()) {
                    BaseApplication.showToast(response.message);
                    // false marks the refresh as failed in the header.
                    refreshLayout.finishRefresh(false);
                    return;
                }
                homeModels.clear();
                homeModels.addAll(response.data);
                setVLayoutAdapter();
                refreshLayout.finishRefresh();
            }
        });
        httpRequestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                refreshLayout.finishRefresh(false);
                BaseApplication.showToast("加载失败");
            }
        });
        httpRequestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                BaseApplication.showToast("加载失败");
                refreshLayout.finishRefresh(false);
            }
        });
        httpRequestBuilder.build().get();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 with 20 items.
        currentPage = 1;
        pageSize = 20;
        apiGetHome();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }
}
