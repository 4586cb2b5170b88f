/*
 * Builds a video-detail page as a vlayout RecyclerView: a fixed header made of a title, a source
 * list and a flow-ad slot, followed by modules fetched from a remote endpoint. The constructor
 * copies the chosen source's fields out of urlList at resourcePosition. initData then creates the
 * layout manager, view pool and DelegateAdapter, adds the three fixed adapters and requests the
 * modules; the reply becomes further adapters and then triggers the ad request. Tapping a grid or
 * horizontal item stores the video and fetches a live-room or playback address, then finishes the
 * host Activity and opens a player. Source-list clicks are forwarded as EventBus events, and
 * setUpdataList and updataIndex push new source state into the source-list adapter.
 */
package cc.fenvatec.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.BannerLayoutAdapter;
import cc.fenvatec.adapter.GridLayoutAdapter;
import cc.fenvatec.adapter.HorizontalAdapter;
import cc.fenvatec.adapter.HorizontalListLayoutAdapter;
import cc.fenvatec.adapter.StickyTitleAdapter;
import cc.fenvatec.adapter.VideoInforGsAdapter;
import cc.fenvatec.adapter.VideoInforStickyTitleAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.bean.response.HomeModelBean;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.bean.response.vipVideoUrlList;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.ui.LivePlayerActivityJava;
import cc.fenvatec.ui.PlayerActivityJava;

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
import com.lordavo.robot.core.util.common.LoadingDialog;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click listener for the source-list adapter, so taps on its views arrive in onClick.
 */
public class VideoInfoBase extends BaseProgressView implements View.OnClickListener {

    /**
     * All sources of the current video, indexed by resourcePosition; it is also handed unchanged
     * to the source-list adapter.
     */
    private List<VideoUrl> urlList;
    private VideoInfo videoInfo;//正在播放的视频
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Episode list of the selected source. Its contents are replaced in place, never the field
     * itself, by both the constructor and setUpdataList.
     */
    List<vipVideoUrlList> vipVideoUrlLists = new ArrayList<>();
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private BannerLayoutAdapter bannerLayoutAdapter;
    HorizontalListLayoutAdapter horizontalListLayoutAdapter;
    VideoInforGsAdapter videoInforGsAdapter;
    /**
     * Running counter used as the key for pool sizes. initLocalhostAdapter resets it and uses 0 to
     * 2. setVLayoutAdapter then adds one per titled module and one per grid, banner or hori
     * module.
     */
    int itemType;
    private List<HomeModelBean> homeModelBeans= new ArrayList<>();

    /**
     * Index of the selected source in urlList; it must be a valid index whenever urlList is
     * non-empty.
     */
    int resourcePosition;
    int memoryIndex;

    /**
     * jxUrl, sourceTitle and typeId mirror the selected source and are what the tv_jushu click
     * sends.
     */
    String jxUrl;
    String sourceTitle;
    int  typeId;

    /**
     * resourcePosition is an Integer that is unboxed on assignment, so passing null throws a
     * NullPointerException. A non-empty urlList also needs 0 <= resourcePosition < size, or get
     * throws.
     */
    public VideoInfoBase(Context context, List<VideoUrl> urlList, VideoInfo videoInfo,Integer resourcePosition,int memoryIndex) {
        super(context);
        Log.i("wwh"," VideoInfoBase"+" resourcePosition "+resourcePosition+" memoryIndex "+memoryIndex);
        this.urlList=urlList;
        this.videoInfo=videoInfo;
        this.resourcePosition=resourcePosition;
        this.memoryIndex=memoryIndex;
        // With no sources, the constructor stops here. vipVideoUrlLists stays empty, jxUrl and
        // sourceTitle stay null and typeId stays 0, and the tv_jushu click posts those values.
        if(urlList==null||urlList.size()==0) return;
        vipVideoUrlLists.clear();
        vipVideoUrlLists.addAll(urlList.get(resourcePosition).vipVideoUrlLists);
        jxUrl=urlList.get(resourcePosition).jxUrl;
        sourceTitle=urlList.get(resourcePosition).tile;
        typeId=urlList.get(resourcePosition).typeId;
    }

    /**
     * 获取直播的源
     *
     * @param video 视频对象
     * @param context      上下文对象
     */
    private void getRoomM3u8(final VideoInfo video, final Context context) {
        HashMap<String, Object> map = new HashMap<>();
        // Both the room id and its type are sent as query parameters of a GET request.
        map.put("roomId", video.roomId);
        map.put("type", video.type);
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v1/app/getRoomM3u8");
        builder.setParams(map);
        builder.setSuccessListener(new IHttpCallBack<IResponse<String>>() {
            @Override
            public void onSuccess(IResponse<String> iResponse) {
                LoadingDialog.dismiss();
                if (iResponse.isSuccess()) {
                    ((Activity) context).finish();
                    LivePlayerActivityJava.start(context, iResponse.data, video.name, true);
                }else{
                    BaseApplication.showToast(iResponse.message);
                }

            }
        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("\u52a0\u8f7d\u5931\u8d25");
                LoadingDialog.dismiss();
            }
        });
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                BaseApplication.showToast("\u52a0\u8f7d\u5931\u8d25");
                LoadingDialog.dismiss();
            }
        });
        builder.build().get();
    }

    /**
     * 获取播放地址
     */
    private void getVideoUrlList(final VideoInfo video,  final Context context) {
        // Uses the detail id when present and falls back to the plain id. For example, a null
        // detail id with id 42 sends "42". A present detail id is unboxed, and the value goes out
        // as a string.
        int vDetailId = video.getvDetailId() != null ? video.getvDetailId() : video.getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("vDetailId", vDetailId + "");
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v2/app/getVideoUrlList");
        builder.setParams(params);
        builder.setSuccessListener(new IHttpCallBack<IResponse<List<VideoUrl>>>() {
            @Override
            public void onSuccess(IResponse<List<VideoUrl>> iResponse) {
                LoadingDialog.dismiss();
                if (iResponse.isSuccess()) {
                    // A successful reply with a null or empty list shows a toast built from the
                    // video name and detail id and leaves the page open, without finishing the
                    // Activity.
                    if (iResponse.data == null || iResponse.data.size() == 0) {
                        BaseApplication.showToast(video.getVName() + "\u3010" + video.getvDetailId() + "\u3011\u83b7\u53d6\u89c6\u9891\u6570\u636e\u5e93\u4e3a\u7a7a...\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
                        return;
                    }
                    ((Activity) context).finish();
                    // false and the full source list go to the on-demand player; the live path
                    // instead passes true.
                    PlayerActivityJava.start(context, false, iResponse.data, video);
                }else{
                    BaseApplication.showToast(iResponse.message);
                }
            }
        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                LoadingDialog.dismiss();
                BaseApplication.showToast("\u52a0\u8f7d\u5931\u8d25");
            }
        });
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                LoadingDialog.dismiss();
                BaseApplication.showToast("\u52a0\u8f7d\u5931\u8d25");
            }
        });
        builder.build().get();
    }

    /**
     * Requests flow-ad views, passing 4, and puts each delivered view into the ad slot adapter. It
     * is called only after a successful module reply, so videoInforGsAdapter already exists from
     * initLocalhostAdapter. Closing, showing and errors are ignored.
     */
    private void initGsData(){
        DdSdkFlowAd flowAd = new DdSdkFlowAd();
        flowAd.getFlowViews((Activity)context, 4, new DdSdkFlowAd.FlowCallback() {
            @Override
            public void getFlowView(View item) {
                videoInforGsAdapter.setData(item);
            }

            @Override
            public void flowClose() {

            }

            @Override
            public void show() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * rv_video_infor_detail must already be set by initView, or this throws. The pool is shared so
     * that setMaxRecycledViews calls made later apply to this list.
     */
    private void initLayoutManager() {
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleOffset(300);
        rv_video_infor_detail.setLayoutManager(layoutManager);

        /**
         * VirtualLayoutManager需要用到 RecyclerView的缓存池， 用法与原列表一致。
         */
        viewPool = new RecyclerView.RecycledViewPool();
        rv_video_infor_detail.setRecycledViewPool(viewPool);

        //创建适配器
        this.delegateAdapter = new DelegateAdapter(layoutManager, false);
        rv_video_infor_detail.setAdapter(delegateAdapter);
    }

    /**
     * Resets the type counter and adds the three fixed adapters. The order of addAdapter calls
     * fixes their order on screen: title, then source list, then ad slot. Each is capped at one
     * pooled view.
     */
    private void initLocalhostAdapter() {
        itemType = 0;
        if (adapters != null) adapters.clear();
        else adapters = new LinkedList<>();

        //type 0
        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper stickyLayoutHelper = new SingleLayoutHelper();
        VideoInforStickyTitleAdapter adapter = new VideoInforStickyTitleAdapter(context, stickyLayoutHelper, videoInfo);
        delegateAdapter.addAdapter(adapter);

        //type 1
        viewPool.setMaxRecycledViews(itemType++, 1);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        horizontalListLayoutAdapter = new HorizontalListLayoutAdapter(context, linearLayoutHelper,urlList,videoInfo,resourcePosition,memoryIndex);
        // Clicks from the source list reach onClick, which maps them by view id to EventBus
        // events.
        horizontalListLayoutAdapter.setOnClickListener(this);
        delegateAdapter.addAdapter(horizontalListLayoutAdapter);

        //type 2 信息流广告
        LinearLayoutHelper gsLayoutHelper =  new LinearLayoutHelper();
        viewPool.setMaxRecycledViews(itemType++, 1);
        videoInforGsAdapter = new VideoInforGsAdapter(context,gsLayoutHelper);
        delegateAdapter.addAdapter(videoInforGsAdapter);

    }

    /**
     * Order is required: the layout manager, pool and delegateAdapter must exist before adapters
     * are added. The network request comes last because its callback appends more adapters after
     * the fixed ones.
     */
    private void initVideoInforDetailAdapter() {
        initLayoutManager();
        initLocalhostAdapter();
        apiGetHome();
    }

    /**
     * Shows a message with two buttons; only the negative button does anything, dismissing the
     * dialog.
     */
    private void setDialog() {
        //创建对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        //对话框描述
        dialog.setMessage("\u68c0\u6d4b\u5230\u4f60\u8fd8\u6ca1\u6709\u767b\u5f55\u54e6");
        //添加登陆/取消按钮
        dialog.setPositiveButton("\u767b\u5f55", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        //显示对话框
        dialog.create().show();

    }

    /**
     * 取消弹框
     */
    private void setUnDialog() {
        //创建对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        //添加是/否按钮
        dialog.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dialog.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        //显示对话框
        dialog.create().show();

    }

    /**
     * Walks the modules in reply order and appends adapters after the fixed header. A module with
     * a non-empty modelName first gets a sticky title. Its type then selects a grid, banner or
     * horizontal adapter, and unknown types add nothing beyond the title. Every call appends, and
     * adapters from earlier calls are never removed.
     */
    private void setVLayoutAdapter() {
        GridLayoutHelper gridLayoutHelper;
        MarginLayoutHelper layoutHelper;
        Log.e("test", "setVLayoutAdapter");
        for (int i = 0; i < homeModelBeans.size(); i++) {
            HomeModelBean homeModelBean = homeModelBeans.get(i);
            List<VideoInfo> datas = homeModelBean.getDataInfoList();
            Log.e("test", "setVLayoutAdapter type " + homeModelBean.type);
            if(homeModelBean.modelName!=null&&homeModelBean.modelName.length()!=0){
                Log.e("test", "setVLayoutAdapter banner type " + homeModelBean.type);
                viewPool.setMaxRecycledViews(itemType++, 1);//sticky
                SingleLayoutHelper titleLayoutHelper = new SingleLayoutHelper();
                StickyTitleAdapter stickyTitleAdapter = new StickyTitleAdapter(context, titleLayoutHelper, homeModelBean);
                stickyTitleAdapter.setMoreCallback(new StickyTitleAdapter.MoreCallback() {
                    @Override
                    public void clickMore(HomeModelBean bean) {
                    }
                });
                delegateAdapter.addAdapter(stickyTitleAdapter);
            }
            switch (homeModelBean.type) {
                case "grid":
                    int spanSize;//列数
                    String moreType = homeModelBean.moreType;
                    boolean isVideo;//是不是视频
                    // moreType must be non-null, or equals throws. "video" gives 3 columns and
                    // adapter mode 0; any other value, for example "live", gives 2 columns and
                    // mode 1.
                    if (moreType.equals("video")) {
                        isVideo = true;
                        spanSize = 3;
                    } else {
                        isVideo = false;
                        spanSize = 2;
                    }
                    // The pool for this module is sized to its item count, so a 6-item grid keeps
                    // up to 6 recycled views.
                    viewPool.setMaxRecycledViews(itemType++, datas.size());//GRID
                    gridLayoutHelper = new GridLayoutHelper(3);
                    if (isVideo) gridLayoutHelper = new GridLayoutHelper(3);
                    else gridLayoutHelper = new GridLayoutHelper(spanSize);
                    // With auto-expand off, a short last row keeps the normal cell width instead
                    // of stretching to fill the row.
                    gridLayoutHelper.setAutoExpand(false);
                    gridLayoutHelper.setVGap(HomeFragment.dpToPx(context, 8));
                    gridLayoutHelper.setHGap(HomeFragment.dpToPx(context, 8));
                    gridLayoutHelper.setMargin(0, 0, 0, HomeFragment.dpToPx(context, 8));
                    GridLayoutAdapter gridLayoutAdapter = new GridLayoutAdapter(context, gridLayoutHelper, datas,
                           datas.size(), isVideo ? 0 : 1);
                    gridLayoutAdapter.setGridCallback(new GridLayoutAdapter.GridCallback() {

                        @Override
                        public void clickGrid(VideoInfo video) {
                            // Stores the tapped video through DaoManager, shows the loading
                            // dialog, then branches: getIsLive() equal to 1 takes the live-room
                            // request, and any other value takes the playback-list request.
                            DaoManager.videoInfoDao.insert(video);
                            LoadingDialog.show(context);
                            if (video.getIsLive() == 1) getRoomM3u8(video, context);
                            else getVideoUrlList(video, context);

                        }

                    });
                    delegateAdapter.addAdapter(gridLayoutAdapter);
                    break;
                case "banner":
                    Log.e("test", "banner" + homeModelBean.type);
                    viewPool.setMaxRecycledViews(itemType++, datas.size());//BANNER

                    layoutHelper = new SingleLayoutHelper();
                    layoutHelper.setMargin(0, 0, 0, HomeFragment.dpToPx(context, 10));
                    // Banner taps are received but do nothing.
                    bannerLayoutAdapter = new BannerLayoutAdapter(context, layoutHelper, datas);
                    bannerLayoutAdapter.setBannerCallback(new BannerLayoutAdapter.BannerCallback() {

                        @Override
                        public void clickBanner(VideoInfo video) {
                        }
                    });
                    delegateAdapter.addAdapter(bannerLayoutAdapter);

                    break;

                case "hori":
                    //视频
                    viewPool.setMaxRecycledViews(itemType++, datas.size());//HORIZONTAL_LIST

                    layoutHelper = new SingleLayoutHelper();
                    layoutHelper.setMargin(0, 0, 0, HomeFragment.dpToPx(context, 4));
                    HorizontalAdapter horizontalAdapter = new HorizontalAdapter(context, layoutHelper, datas);
                    horizontalAdapter.setHorizontalListCallback(new HorizontalAdapter.HorizontalCallback() {

                        @Override
                        public void clickHorizontalItem(VideoInfo video) {
                            // Same store, load and branch sequence as a grid tap.
                            DaoManager.videoInfoDao.insert(video);
                            LoadingDialog.show(context);
                            if (video.getIsLive() == 1) getRoomM3u8(video, context);
                            else getVideoUrlList(video, context);
                        }
                    });
                    delegateAdapter.addAdapter(horizontalAdapter);
                    break;
                default:
                    break;
            }
        }
        // This is the field holding the source list from initLocalhostAdapter, not the
        // HorizontalAdapter of the "hori" case.
        horizontalListLayoutAdapter.updateLogging();
        // A full refresh is needed because adapters were appended after the list was first
        // attached.
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Sends videoType "1" and isLive true as a GET request. On success, the module list is
     * replaced, not merged, then adapters are built and the ad request follows. Failure and error
     * only toast; no loading dialog is involved here. A successful reply with null data makes
     * addAll throw.
     */
    public void apiGetHome() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("videoType", "1");
        param.put("isLive", true);
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v3/app/getVideoInfo");
        builder.setParams(param);
        builder.setSuccessListener(new IHttpCallBack<IResponse<List<HomeModelBean>>>() {
            @Override
            public void onSuccess(IResponse<List<HomeModelBean>> response) {
                // An unsuccessful reply carries no modules: only its message is shown.
                if (!response.isSuccess()) {
                    BaseApplication.showToast(response.message);
                    return;
                }
                homeModelBeans.clear();
                homeModelBeans.addAll(response.data);
                setVLayoutAdapter();
                initGsData();
            }


        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("\u52a0\u8f7d\u5931\u8d25");
            }
        });
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                BaseApplication.showToast("\u52a0\u8f7d\u5931\u8d25");
            }
        });

        builder.build().get();

    }



    /**
     * The single entry point that builds the whole list; initView must have run first.
     */
    @Override
    public void initData() {
        //请求
        initVideoInforDetailAdapter();
    }

    RecyclerView rv_video_infor_detail;

    /**
     * Inflates the page layout and keeps its RecyclerView for initLayoutManager.
     */
    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.base_video_info, null);
        rv_video_infor_detail = view.findViewById(R.id.rv_video_infor_detail);
        return view;
    }

    @Override
    public void onClick(View v) {
        // tv_v_change posts a resource-change event with no payload. tv_jushu sends the current
        // source's values as a new VideoUrl.
        switch (v.getId()) {
            case R.id.tv_v_change:
                EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_CHANGE_RESOUCE, null));
                break;
            case R.id.tv_jushu:
                // Posts event 1003 with the chosen source's values (constructor or setUpdataList).
                // With an empty urlList, these are null, an empty list and 0.
                EventBus.getDefault().post(new MessageEvent(1003,new VideoUrl(jxUrl, vipVideoUrlLists,typeId)));
                break;
        }
    }

    /**
     * Replaces the selected source's episodes and fields and then refreshes the source-list
     * adapter. It needs a non-null videoUrl with a non-null episode list, and must be called after
     * initData has created horizontalListLayoutAdapter.
     */
    public void setUpdataList(VideoUrl videoUrl) {
        Log.i("wwh"," setUpdataList videoUrl="+videoUrl.vipVideoUrlLists.size());
        vipVideoUrlLists.clear();
        vipVideoUrlLists.addAll(videoUrl.vipVideoUrlLists);
        jxUrl=videoUrl.jxUrl;
        sourceTitle=videoUrl.tile;
        typeId=videoUrl.typeId;
        horizontalListLayoutAdapter.updataData(videoUrl);
    }

    /**
     * Forwards the index to the source-list adapter; it has the same requirement that initData has
     * run.
     */
    public void updataIndex(int index){
        horizontalListLayoutAdapter.updataIndex(index);
    }


    /**
     * Events delivered to this view are ignored.
     */
    @Override
    protected void getActivityMsgEvent(MessageEvent messageEvent) {

    }
}
