/*
 * Shows one recommendation category as a vertical list of videos, with ad views mixed into the
 * same list. initView finds the RecyclerView, and the first initData binds SearchTagAdapter over
 * videoInfos and loads a page. loadRecommendVideos posts the category's recommendType, adds the
 * results and then asks for ad views, which loadFlowAds inserts into videoInfos as VideoInfo
 * entries holding only a view. Because ads and videos share videoInfos, the click handler skips
 * any entry that carries a flow view and plays the rest through HomePage.getRoomM3u8 or
 * HomeFragment.getVideoUrlList.
 */
package cc.fenvatec.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.SearchTagAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.SearchTag;
import cc.fenvatec.bean.response.NewVideoTypeDetailVO;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.util.common.LoadingDialog;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoListFragment extends BaseProgressView {

    RecyclerView recyclerView;
    SearchTagAdapter searchTagAdapter;
    int pageSize = 20;
    /**
     * Starts at 0 and grows by one after each successful reply; it decides below whether the list
     * is cleared and fully refreshed or extended by a range insert.
     */
    int currentPage = 0;
    List<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Set on each success to the number of page numbers in the response's navigatepageNums.
     */
    int totalPages;
    /**
     * Category sent as recommendType on every request; set by the constructor.
     */
    int recommendType = 0;
    /**
     * Number of ad views inserted so far.
     */
    int flowAdCount;

    public VideoListFragment(Context context, int recommendType) {
        super(context);
        this.recommendType = recommendType;
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.item_tg, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    boolean initialized;

    @Override
    public void initData() {
        super.initData();
        // Set up once: the adapter wraps videoInfos itself, so later changes to that list appear
        // after a notify call.
        if (!initialized) {
            searchTagAdapter = new SearchTagAdapter(videoInfos);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(searchTagAdapter);
            searchTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes videoInfos directly, so inserted ad entries count as
                    // positions. An ad entry is no video: tapping it opens nothing here.
                    VideoInfo bean = videoInfos.get(position);
                    if (bean.getFlowView() != null) {
                        return;
                    }
                    // Each opened video's name is saved as a search tag before its address is
                    // requested; the loading dialog shown here is closed by the request that
                    // follows.
                    DaoManager.SearchTagOps.saveSearchTag(new SearchTag(null, bean.getVName()));
                    LoadingDialog.showMessage(context, "加载中");
                    DaoManager.videoInfoDao.insert(bean);
                    if (bean.getIsLive() == 1) {
                        HomePage.getRoomM3u8(bean, context);
                    } else {
                        HomeFragment.getVideoUrlList(bean, context);
                    }
                }
            });
            loadRecommendVideos();
            initialized = true;
        }
    }

    /**
     * Posts a page request for this category; every parameter is sent as a string.
     */
    public void loadRecommendVideos() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",pageSize + "");
        params.put("currentPage","1");
        params.put("recommendType",recommendType + "");
        HttpRequestBuilder requestBuilder = HttpRequest.newBuilder();
        requestBuilder.setUrl("webvip/v3/app/getVideoRecommendedNew");
        requestBuilder.setParams(params);
        requestBuilder.setSuccessListener(new IHttpCallBack<IResponse<NewVideoTypeDetailVO>>() {
            @Override
            public void onSuccess(IResponse<NewVideoTypeDetailVO> response) {
                // An unsuccessful reply carries no page: only its message is shown.
                if (!response.isSuccess()) {
                    BaseApplication.showToast(response.message);
                    return;
                }
                totalPages = response.data.navigatepageNums.size();
                // start is read before any clearing, for the range notify below: with 20 entries
                // and 20 new ones, start 20 and end 40 give notifyItemRangeInserted(20, 20). When
                // currentPage is 1 the clear makes start stale, so the whole list is refreshed
                // instead.
                int start = videoInfos.size();
                if (currentPage == 1) {
                    videoInfos.clear();
                }
                // An empty page leaves the list as it was and shows a toast, but the counter still
                // advances and ads are still requested.
                if (response.data.list == null || response.data.list.size() == 0) {
                    BaseApplication.showToast("数据为空,请联系管理员！");
                } else {
                    videoInfos.addAll(response.data.list);
                }
               int end =  videoInfos.size();
                Log.e("devlog---1", " start "+start+" end "+ end);
                if (currentPage == 1) {
                    searchTagAdapter.notifyDataSetChanged();
                }else {
                    searchTagAdapter.notifyItemRangeInserted(start, end - start);
                }
                currentPage++;
                loadFlowAds(context);
            }
        });
        requestBuilder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
            }
        });
        requestBuilder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                BaseApplication.showToast("加载失败");
            }
        });
        requestBuilder.build().post();
    }

    /**
     * Requests ad views from DdSdkFlowAd; context must be an Activity, because it is cast to one.
     * Each delivered view becomes a new list entry and the adapter is told of that single
     * position.
     */
    private void loadFlowAds(Context context) {
        DdSdkFlowAd flowAd = new DdSdkFlowAd();
        flowAd.getFlowViews((Activity) context, 4, new DdSdkFlowAd.FlowCallback() {
            @Override
            public void error(String error) {
                Log.d("initGs", "error: " + error);
            }

            @Override
            public void flowClose() {
                Log.d("initGs", "flowClose: ");
            }

            @Override
            public void getFlowView(View view) {
                Log.d("initGs", "getFlowView: " + view);
                // list entry that carries the ad view
                VideoInfo bean = new VideoInfo();
                // The click handler returns before reading isLive on this entry, because its flow
                // view is set.
                bean.setIsLive(1);
                bean.setFlowView(view);
                // short lists get the ad on top, longer ones at position 4 to 6 (at most the end)
                int adPosition = 0;
                if (videoInfos.size() == 0 || videoInfos.size() <= 4) {
                    adPosition = 0;
                } else {
                    // With 5 entries the bound is min(3, 2) = 2, giving 4 or 5, where 5 appends at
                    // the end; with 10 entries it is 3, giving 4, 5 or 6.
                    adPosition = new Random().nextInt(Math.min(3, videoInfos.size() - 3)) + 4;
                }
                // Inserting shifts every later entry by one, keeping videoInfos indices in step
                // with adapter positions for the click handler.
                videoInfos.add(adPosition, bean);
                searchTagAdapter.notifyItemInserted(adPosition);
                flowAdCount++;
            }

            @Override
            public void show() {
                Log.d("initGs", "show: ");
            }
        });
    }

    @Override
    protected void getActivityMsgEvent(MessageEvent messageEvent) {

    }
}
