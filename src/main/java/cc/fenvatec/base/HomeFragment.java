/*
 * Builds the home screen as one RecyclerView made of stacked section adapters, refilled from the
 * server's home list on each pull-to-refresh. initView finds the list and refresh views. The first
 * initData then wires the virtual layout manager, shared view pool and delegate adapter, and
 * starts a refresh. onRefresh calls apiGetHome, whose success replaces homeModelBeans and calls
 * setVLayoutAdapter to rebuild every section. Item taps, except banners that carry a URL, save the
 * item, show a loading dialog and fetch either a live room stream (getRoomM3u8) or a list of video
 * addresses (getVideoUrlList), each of which dismisses that dialog on every outcome.
 */
package cc.fenvatec.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import cc.fenvatec.ui.AllVideoInforAc;
import cc.fenvatec.ui.HuYaTypeInfoAc;
import cc.fenvatec.ui.LivePlayerActivityJava;
import cc.fenvatec.ui.PlayerActivityJava;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.util.common.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Uses the context field inherited from BaseProgressView for every intent, dialog and request
 * here, and implements OnRefreshListener so the refresh layout calls back into apiGetHome.
 */
public class HomeFragment extends BaseProgressView implements OnRefreshListener {
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by the first initData so that later calls leave the layout manager, listener and refresh
     * alone.
     */
    boolean initialized;
    /**
     * Next index handed to recycledViewPool.setMaxRecycledViews; reset to 0 at the start of every
     * rebuild.
     */
    private int viewTypeCount;
    /**
     * Holds the adapter of the most recently built banner section; replaced on each rebuild and by
     * each further banner section within one.
     */
    BannerLayoutAdapter bannerAdapter;
    /**
     * Sections from the last successful home response, in display order; each entry yields an
     * optional title adapter followed by at most one body adapter.
     */
    private List<HomeModelBean> homeModelBeans = new ArrayList<>();

    public HomeFragment(Context context) {
        super(context);
    }

    @Override
    protected void getActivityMsgEvent(MessageEvent messageEvent) {

    }

    /**
     * Multiplies dp by the display density and adds 0.5 so the int cast rounds to nearest: 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28 pixels.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Creates the layout manager, view pool and delegate adapter that setVLayoutAdapter relies on;
     * it has to run before the first rebuild, or recycledViewPool and delegateAdapter are still
     * null there.
     */
    private void initLayoutManager() {
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Rebuilds every section from homeModelBeans and hands the complete list to the delegate
     * adapter at once. The same adapters list is cleared and reused across refreshes, so old
     * section adapters are dropped rather than kept alongside the new ones.
     */
    private void setVLayoutAdapter() {
        // Pool limits go to indices 0, 1, 2 in the order adapters are added: a titled banner
        // followed by a titled grid uses 0 for the banner title, 1 for the banner, 2 for the grid
        // title and 3 for the grid.
        viewTypeCount = 0;
        if (adapters != null) {
            adapters.clear();
        } else {
            adapters = new LinkedList<>();
        }
        Log.e("test", "setVLayoutAdapter");
        for (int i = 0; i < homeModelBeans.size(); i++) {
            Log.e("test", "setVLayoutAdapter homeModelBeans " + homeModelBeans.size());
            HomeModelBean modelBean = homeModelBeans.get(i);
            List<VideoInfo> dataInfoList = modelBean.getDataInfoList();
            Log.e("test", "setVLayoutAdapter type " + modelBean.type);
            // A section gets a title row only when modelName is non-empty, and that row's pool
            // limit is 1.
            if (modelBean.modelName != null && modelBean.modelName.length() != 0) {
                Log.e("test", "setVLayoutAdapter banner type " + modelBean.type);
                recycledViewPool.setMaxRecycledViews(viewTypeCount++, 1);
                SingleLayoutHelper titleLayoutHelper = new SingleLayoutHelper();
                StickyTitleAdapter stickyTitleAdapter = new StickyTitleAdapter(context, titleLayoutHelper, modelBean);
                stickyTitleAdapter.setMoreCallback(new StickyTitleAdapter.MoreCallback() {
                    @Override
                    public void clickMore(HomeModelBean bean) {
                        // moreType "video" opens AllVideoInforAc with the recommendType of the
                        // section's first item, so that list must not be empty; any other value
                        // opens HuYaTypeInfoAc with the section's own recommendType as a string
                        // id. moreType must be non-null for the equals call.
                        if (bean.moreType.equals("video")) {
                            Intent intent = new Intent(context, AllVideoInforAc.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("recommendType", bean.dataInfoList.get(0).getRecommendType());
                            bundle.putString("title",bean.modelName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, HuYaTypeInfoAc.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id",bean.recommendType+"");
                            bundle.putString("title",bean.modelName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                adapters.add(stickyTitleAdapter);
            }
            // The switch needs a non-null type; a type matching none of the three cases adds no
            // body adapter, leaving only the title row if the section has one.
            switch (modelBean.type) {
                case "banner":
                    Log.e("test", "banner" + modelBean.type);
                    // The banner's pool limit equals its item count, so dataInfoList must be
                    // non-null here.
                    int itemCount = dataInfoList.size();
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, itemCount);
                    MarginLayoutHelper bannerLayoutHelper = new SingleLayoutHelper();
                    bannerLayoutHelper.setMargin(0, 0, 0, dpToPx(context, 10));
                    bannerAdapter = new BannerLayoutAdapter(context, bannerLayoutHelper, dataInfoList);
                    bannerAdapter.setBannerCallback(new BannerLayoutAdapter.BannerCallback() {
                        @Override
                        public void clickBanner(VideoInfo bean) {
                            // A banner with a URL is handed to the system as an ACTION_VIEW
                            // intent. Without one it plays like any other item: saved, loading
                            // dialog shown, then isLive 1 chooses the live stream request and any
                            // other value the video address request.
                            if (bean.getUrl() != null) {
                                Uri uri = Uri.parse(bean.getUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } else {
                                DaoManager.videoInfoDao.insert(bean);
                                LoadingDialog.show(context);
                                if (bean.getIsLive() == 1) {
                                    getRoomM3u8(bean, context);
                                } else {
                                    getVideoUrlList(bean, context);
                                }
                            }
                        }
                    });
                    adapters.add(bannerAdapter);
                    break;
                case "hori":
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, dataInfoList.size());
                    MarginLayoutHelper horizontalLayoutHelper = new SingleLayoutHelper();
                    horizontalLayoutHelper.setMargin(0, 0, 0, dpToPx(context, 4));
                    HorizontalAdapter horizontalAdapter = new HorizontalAdapter(context, horizontalLayoutHelper, dataInfoList);
                    horizontalAdapter.setHorizontalListCallback(new HorizontalAdapter.HorizontalCallback() {
                        @Override
                        public void clickHorizontalItem(VideoInfo bean) {
                            // Same play path as a banner without URL; the dialog shown here is
                            // closed by whichever request follows.
                            LoadingDialog.show(context);
                            DaoManager.videoInfoDao.insert(bean);
                            if (bean.getIsLive() == 1) {
                                getRoomM3u8(bean, context);
                            } else {
                                getVideoUrlList(bean, context);
                            }
                        }
                    });
                    adapters.add(horizontalAdapter);
                    break;
                case "grid":
                    boolean isHuya = !modelBean.moreType.equals("video");//虎牙类别为2行
                    recycledViewPool.setMaxRecycledViews(viewTypeCount++, dataInfoList.size());
                    // Sections whose moreType is not "video" get 2 columns and adapter flag 1;
                    // video sections get 3 columns and flag 0.
                    GridLayoutHelper gridLayoutHelper = isHuya ? new GridLayoutHelper(2) : new GridLayoutHelper(3);
                    gridLayoutHelper.setAutoExpand(false);
                    gridLayoutHelper.setVGap(dpToPx(context, 8));
                    gridLayoutHelper.setHGap(dpToPx(context, 8));
                    gridLayoutHelper.setMargin(0, 0, 0, dpToPx(context, 8));
                    GridLayoutAdapter gridLayoutAdapter = new GridLayoutAdapter(context, gridLayoutHelper, dataInfoList, dataInfoList.size(), isHuya ? 1 : 0);
                    gridLayoutAdapter.setGridCallback(new GridLayoutAdapter.GridCallback() {
                        @Override
                        public void clickGrid(VideoInfo bean) {
                            LoadingDialog.show(context);
                            DaoManager.videoInfoDao.insert(bean);
                            if (bean.getIsLive() == 1) {
                                getRoomM3u8(bean, context);
                            } else {
                                getVideoUrlList(bean, context);
                            }
                        }
                    });
                    adapters.add(gridLayoutAdapter);
                    break;
            }
        }
        // Installing the full list and then notifying redraws the whole page with the new sections
        // in one pass.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the home sections with a GET and no parameters. Every outcome ends the refresh
     * animation, passing false on failure, error or an unsuccessful reply so the layout shows the
     * refresh as failed.
     */
    public void apiGetHome() {
        Map<String, Object> params = new HashMap<>();
        HttpRequestBuilder requestBuilder = HttpRequest.newBuilder();
        requestBuilder.setUrl("webvip/v3/app/homeList");
        requestBuilder.setParams(params);
        requestBuilder.setSuccessListener(new IHttpCallBack<IResponse<List<HomeModelBean>>>() {
            @Override
            public void onSuccess(IResponse<List<HomeModelBean>> response) {
                // An unsuccessful reply carries no data, so it ends like a failure.
                if (!response.isSuccess()) {
                    BaseApplication.showToast(response.message);
                    refreshLayout.finishRefresh(false);
                    return;
                }
                // Clearing first makes each refresh replace the sections instead of appending to
                // them; the rebuild runs before finishRefresh so the new page is in place when the
                // animation ends.
                homeModelBeans.clear();
                homeModelBeans.addAll(response.data);
                setVLayoutAdapter();
                refreshLayout.finishRefresh();
            }
        });
        requestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                refreshLayout.finishRefresh(false);
                BaseApplication.showToast("加载失败");
            }
        });
        requestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                BaseApplication.showToast("加载失败");
                refreshLayout.finishRefresh(false);
            }
        });
        requestBuilder.build().get();
    }

    /**
     * Asks the server for a live room's stream address by roomId and type. On success
     * response.data is passed to LivePlayerActivityJava with the item's name; every outcome,
     * failure and error included, dismisses the loading dialog the tap handler opened.
     */
    public void getRoomM3u8(VideoInfo bean, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", bean.roomId);
        params.put("type", bean.type);
        HttpRequestBuilder requestBuilder = HttpRequest.newBuilder();
        requestBuilder.setUrl("webvip/v1/app/getRoomM3u8");
        requestBuilder.setParams(params);
        requestBuilder.setSuccessListener(new IHttpCallBack<IResponse<String>>() {
            @Override
            public void onSuccess(IResponse<String> response) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    LivePlayerActivityJava.start(context, response.data, bean.name, true);
                } else {
                    BaseApplication.showToast(response.message);
                }
            }
        });
        requestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
                LoadingDialog.dismiss();
            }
        });
        requestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                BaseApplication.showToast("加载失败");
                LoadingDialog.dismiss();
            }
        });
        requestBuilder.build().get();
    }

    /**
     * Static, so VideoListFragment calls it without an instance of this fragment.
     */
    public static void getVideoUrlList(VideoInfo bean, Context context) {
        // The detail id is preferred and a null vDetailId falls back to the item's id: vDetailId
        // null and id 42 sends vDetailId "42".
        int listUrlId = bean.getvDetailId() != null ? bean.getvDetailId() : bean.getId();
        Map<String, Object> params = new HashMap<>();
        params.put("vDetailId", listUrlId + "");
        HttpRequestBuilder requestBuilder = HttpRequest.newBuilder();
        requestBuilder.setUrl("webvip/v2/app/getVideoUrlList");
        requestBuilder.setParams(params);
        requestBuilder.setSuccessListener(new IHttpCallBack<IResponse<List<VideoUrl>>>() {
            @Override
            public void onSuccess(IResponse<List<VideoUrl>> response) {
                // Every answer ends the loading dialog the caller opened.
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    // A successful reply with a null or empty list opens no player; the toast
                    // names the video and its detail id instead.
                    if (response.data == null || response.data.size() == 0) {
                        BaseApplication.showToast(bean.getVName()+"【"+bean.getvDetailId()+"】"+"获取视频数据库为空...请联系管理员");
                    } else {
                        PlayerActivityJava.start(context, false, response.data, bean);
                    }

                } else {
                    BaseApplication.showToast(response.message);
                }
            }
        });
        requestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                LoadingDialog.dismiss();
                BaseApplication.showToast("加载失败");
            }
        });
        requestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                LoadingDialog.dismiss();
                BaseApplication.showToast("加载失败");
            }
        });
        requestBuilder.build().get();
    }

    /**
     * Runs its setup only once. The refresh listener is attached before autoRefresh so the refresh
     * it starts reaches onRefresh and loads the page, and the layout manager already exists by
     * then. initView must have run first, since refreshLayout is set there.
     */
    @Override
    public void initData() {
        super.initData();
        if (!initialized) {
            initLayoutManager();
            initialized = true;
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public View initView() {
        // Inflates the page layout and keeps the list and refresh views that initData and the
        // request callbacks use.
        View view = View.inflate(context, R.layout.fragment_base, null);
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        return view;
    }

    /**
     * Each pull, and the automatic first refresh, reloads the whole home list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        apiGetHome();
    }
}
