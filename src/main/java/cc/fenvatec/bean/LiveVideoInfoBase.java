/*
 * Shows a video-info page as a vlayout RecyclerView whose sections come from an HTTP reply.
 * initView inflates the layout and finds the RecyclerView, so it must run before initData.
 * initData sets up a VirtualLayoutManager with a shared view pool and a DelegateAdapter, adds a
 * title section and an ad section, then requests the module list. On a successful reply the
 * modules replace homeModelBeans and each one appends an optional sticky title plus a horizontal,
 * banner or grid section. Flow ad views are then requested and handed to the ad section. The
 * itemType counter is shared across these steps to number view-pool slots.
 */
package cc.fenvatec.bean;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.BannerLayoutAdapter;
import cc.fenvatec.adapter.GridLayoutAdapter;
import cc.fenvatec.adapter.HorizontalAdapter;
import cc.fenvatec.adapter.LiveVideoInforStickyTitleAdapter;
import cc.fenvatec.adapter.StickyTitleAdapter;
import cc.fenvatec.adapter.VideoInforGsAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.base.HomePage;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.bean.response.HomeModelBean;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LiveVideoInfoBase extends BaseProgressView implements View.OnClickListener {
    
    /**
     * Set only by initView; every later setup step reads it.
     */
    RecyclerView rv_video_infor_detail;
    /**
     * Shown by the top title adapter; the one-argument constructor leaves it null.
     */
    String title;
    
    /**
     * Shared by every section, so each section's recycled-view limit is set on this one pool.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Holds the adapter of the last banner module processed, because each banner module reassigns
     * it.
     */
    private BannerLayoutAdapter bannerLayoutAdapter;
    LiveVideoInforStickyTitleAdapter titleAdapter;
    /**
     * Receives flow ad views in initGsData, so initLocalhostAdapter must have created it before
     * the HTTP reply arrives.
     */
    VideoInforGsAdapter videoInforGsAdapter;
    
    
    /**
     * Holds the modules from the latest successful reply; it is cleared before each refill.
     */
    private List<HomeModelBean> homeModelBeans = new ArrayList<>();
    
    private VideoInfo videoInfo;
    
    
    public LiveVideoInfoBase(Context context) {
        super(context);
    }
    
    public LiveVideoInfoBase(Context context, String title) {
        super(context);
        this.title = title;
    }
    
    private void initGsData() {
        
        // The context is cast to Activity, so this view must be built with an Activity context or
        // the cast throws. Of the callbacks, only getFlowView does anything: it passes each
        // delivered view to the ad adapter.
        new DdSdkFlowAd().getFlowViews((Activity) context, 4, new DdSdkFlowAd.FlowCallback() {
            @Override
            public void show() {
            
            }
            
            @Override
            public void getFlowView(View view) {
                
                videoInforGsAdapter.setData(view);
                
            }
            
            @Override
            public void flowClose() {
            
            }
            
            
            @Override
            public void error(String msg) {
            
            }
        });
    }
    
    private void initLayoutManager() {
        // Called before initLocalhostAdapter, because that method uses viewPool and
        // delegateAdapter.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleOffset(300);
        rv_video_infor_detail.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        rv_video_infor_detail.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        rv_video_infor_detail.setAdapter(delegateAdapter);
    }
    
    /**
     * Next view-pool slot key: each section takes the current value and advances it. The title
     * gets 0, the ad section 1, and modules continue from 2.
     */
    int itemType = 0;
    
    private void initLocalhostAdapter() {
        // Restarting at 0 lets the fixed sections reuse the same pool slots each time this runs.
        itemType = 0;
        if (adapters != null)
            adapters.clear();
        else
            adapters = new LinkedList<>();
        
        // Only one title view is kept for recycling.
        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper titleLayoutHelper = new SingleLayoutHelper();
        
        titleAdapter = new LiveVideoInforStickyTitleAdapter(context, titleLayoutHelper, title);
        delegateAdapter.addAdapter(titleAdapter);
        
        
        LinearLayoutHelper gsLayoutHelper = new LinearLayoutHelper();
        
        
        viewPool.setMaxRecycledViews(itemType++, 1);
        videoInforGsAdapter = new VideoInforGsAdapter(context, gsLayoutHelper);
        delegateAdapter.addAdapter(videoInforGsAdapter);
        
        
    }
    
    
    /**
     * The request is sent only after both fixed sections exist, because the reply handlers add to
     * the same delegate adapter.
     */
    private void initVideoInforDetailAdapter() {
        initLayoutManager();
        initLocalhostAdapter();
        apiGetHome();
        
        
    }
    
    
    /**
     * Walks the modules in order and appends sections after the two fixed ones. A non-empty
     * modelName adds a sticky title first. type then picks "hori", "banner" or "grid"; any other
     * type adds nothing beyond that title. type must be non-null, because a switch on a null
     * String throws. The three handled types call size() on the module's list, so that list must
     * be non-null.
     */
    private void setVLayoutAdapter() {
        Log.e("test", "setVLayoutAdapter");
        for (int i = 0; i < homeModelBeans.size(); i++) {
            HomeModelBean homeModelBean = homeModelBeans.get(i);
            List<VideoInfo> videoInfos = homeModelBean.getDataInfoList();

            Log.e("test", "setVLayoutAdapter type " + homeModelBean.type);
            if (homeModelBean.modelName != null && homeModelBean.modelName.length() != 0) {
                Log.e("test", "setVLayoutAdapter banner type " + homeModelBean.type);
                viewPool.setMaxRecycledViews(itemType++, 1);
                SingleLayoutHelper titleLayoutHelper = new SingleLayoutHelper();
                StickyTitleAdapter stickyTitleAdapter = new StickyTitleAdapter(context, titleLayoutHelper, homeModelBean);
                stickyTitleAdapter.setMoreCallback(new StickyTitleAdapter.MoreCallback() {
                    @Override
                    public void clickMore(HomeModelBean homeModelBean) {
                    
                    }
                });
                delegateAdapter.addAdapter(stickyTitleAdapter);
            }
            
            
            switch (homeModelBean.type) {
                
                case "hori": {
                    // The pool limit equals the item count, so a module with 5 items lets up to 5
                    // views of this slot be recycled.
                    viewPool.setMaxRecycledViews(itemType++, videoInfos.size());
                    MarginLayoutHelper horizontalLayoutHelper = new SingleLayoutHelper();
                    // This leaves a 4dp gap below the horizontal row.
                    horizontalLayoutHelper.setMargin(0, 0, 0, HomeFragment.dpToPx(context, 4.0F));
                    HorizontalAdapter horizontalAdapter = new HorizontalAdapter(context, horizontalLayoutHelper, videoInfos);
                    horizontalAdapter.setHorizontalListCallback(new HorizontalAdapter.HorizontalCallback() {
                        @Override
                        public void clickHorizontalItem(VideoInfo video) {
                            // The click is stored in the video DAO before playback starts. A live
                            // item (isLive 1) opens through the room m3u8 lookup, and any other
                            // item through the video URL list.
                            DaoManager.videoInfoDao.insert(video);
                            
                            if (video.getIsLive() == 1) {
                                HomePage.getRoomM3u8(video, context);
                            } else {
                                HomeFragment.getVideoUrlList(video, context);
                            }
                        }
                    });
                    delegateAdapter.addAdapter(horizontalAdapter);
                    break;
                }
                
                case "banner":
                    Log.e("test", "banner" + homeModelBean.type);
                    viewPool.setMaxRecycledViews(itemType++, videoInfos.size());
                    MarginLayoutHelper bannerLayoutHelper = new SingleLayoutHelper();
                    // Banners get a larger bottom gap of 10dp.
                    bannerLayoutHelper.setMargin(0, 0, 0, HomeFragment.dpToPx(context, 10.0F));
                    
                    bannerLayoutAdapter = new BannerLayoutAdapter(context, bannerLayoutHelper, videoInfos);
                    bannerLayoutAdapter.setBannerCallback(new BannerLayoutAdapter.BannerCallback() {
                        @Override
                        public void clickBanner(VideoInfo videoInfo) {
                        
                        }
                    });
                    delegateAdapter.addAdapter(bannerLayoutAdapter);
                    break;
                case "grid":
                    // style is 1 when moreType is not "video", and 0 when it is.
                    int style = !homeModelBean.moreType.equals("video") ? 1 : 0;
                    viewPool.setMaxRecycledViews(itemType++, videoInfos.size());
                    // This first helper is always replaced below. moreType "video" gives style 0
                    // and 3 columns; any other value gives style 1 and 2 columns. moreType must be
                    // non-null for equals.
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                    if (style == 0) {
                        gridLayoutHelper = new GridLayoutHelper(3);
                    } else {
                        gridLayoutHelper = new GridLayoutHelper(2);
                    }
                    // Auto-expand is off, so a short last row keeps its items at normal width.
                    // Rows and columns are spaced 8dp apart, with 8dp below the grid.
                    gridLayoutHelper.setAutoExpand(false);
                    gridLayoutHelper.setVGap(HomeFragment.dpToPx(context, 8.0F));
                    gridLayoutHelper.setHGap(HomeFragment.dpToPx(context, 8.0F));
                    gridLayoutHelper.setMargin(0, 0, 0, HomeFragment.dpToPx(context, 8.0F));
                    GridLayoutAdapter gridLayoutAdapter = new GridLayoutAdapter(context, gridLayoutHelper, videoInfos, videoInfos.size(), style);
                    gridLayoutAdapter.setGridCallback(new GridLayoutAdapter.GridCallback() {
                        @Override
                        public void clickGrid(VideoInfo videoInfo) {
                            // Same handling as the horizontal click: store the item, then open it
                            // as a live room or a video by isLive.
                            DaoManager.videoInfoDao.insert(videoInfo);
                            
                            
                            if (videoInfo.getIsLive() == 1) {
                                HomePage.getRoomM3u8(videoInfo, context);
                            } else {
                                HomeFragment.getVideoUrlList(videoInfo, context);
                            }
                            
                        }
                    });
                    delegateAdapter.addAdapter(gridLayoutAdapter);
                    break;
                default:
                    break;
            }
            
            
        }
        
        // This is the title adapter set in initLocalhostAdapter.
        titleAdapter.updateLogging();
        // A single refresh runs after every section is added, so the list redraws once per reply.
        delegateAdapter.notifyDataSetChanged();
        
        
    }
    
    
    /**
     * Sends a GET with videoType "1" and isLive true. A reply with an unsuccessful status shows
     * its message. A network failure and an error code both show the same load-failed toast and
     * leave the current sections as they are.
     */
    public void apiGetHome() {
        
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoType", "1");
        params.put("isLive", true);
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        
        builder.setUrl("webvip/v3/app/getVideoInfo");
        builder.setParams(params);
        builder.setSuccessListener(new IHttpCallBack<IResponse<List<HomeModelBean>>>() {
            @Override
            public void onSuccess(IResponse<List<HomeModelBean>> result) {
                // An unsuccessful reply carries no modules: only its message is shown.
                if (!result.isSuccess()) {
                    BaseApplication.showToast(result.message);
                    return;
                }
                // Clearing before addAll means the list holds only the latest reply's modules.
                // result.data must be non-null.
                homeModelBeans.clear();
                homeModelBeans.addAll(result.data);
                setVLayoutAdapter();
                // Ads are requested only after the module sections exist, and only on a successful
                // reply.
                initGsData();
            }
        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
            }
        });
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                BaseApplication.showToast("加载失败");
            }
        });
        builder.build().get();
        
        
    }
    
    
    @Override
    public void initData() {
        
        // Depends on initView having set the RecyclerView.
        initVideoInforDetailAdapter();
        
    }
    
    
    @Override
    public View initView() {
        // The view is inflated with no parent, and the caller attaches the returned view.
        View itemView = View.inflate(context, R.layout.base_video_info, null);
        rv_video_infor_detail = itemView.findViewById(R.id.rv_video_infor_detail);
        return itemView;
    }
    
    @Override
    public void onClick(View v) {
        
        v.getId();
        
    }
    
    
    /**
     * Message events are ignored by this page.
     */
    @Override
    protected void getActivityMsgEvent(MessageEvent e) {
    }
}
