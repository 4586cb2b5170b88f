/*
 * Shows a pageable list of recommended videos of recommendType 3 from the server, under a header
 * image. Pull to refresh sets page_index to 1 and reloads; load-more asks for the page in
 * page_index and appends it. page_index and count_index carry paging state between requests: each
 * successful reply advances the page and records the page count, and a request returns early once
 * that count is passed. A tapped row opens through HomePage for live rooms or HomeFragment for
 * videos.
 */
package cc.fenvatec.fragement;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.AllVideoInfoAdapterNew;
import cc.fenvatec.adapter.TypeAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseFragment;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.base.HomePage;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.response.RecommendBean;
import cc.fenvatec.bean.response.RoomInfo;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lordavo.robot.core.util.common.LoadingDialog;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompetitionFg extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_login)
    TextView tvLogin;


    @BindView(R.id.mIv)
    ImageView mIv;

    private AllVideoInfoAdapterNew videoAdapter;

    /**
     * Sent as pageSize on every request.
     */
    int page_size = 20;
    int load_size = 20;
    /**
     * The page the next request asks for: onRefresh sets it to 1 and only a successful reply
     * raises it by one. The value 1 also tells the reply handler to replace the list instead of
     * appending.
     */
    int page_index = 0;
    /**
     * Page count from the last reply; it starts at 1 so early requests are not blocked.
     */
    int count_index = 1;


    List<RoomInfo> data = new ArrayList<>();


    TypeAdapter adapter;


    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is told of each
     * change, never replaced.
     */
    List<VideoInfo> videoDeailBeans = new ArrayList<>();
    private int recommendType=3;


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        videoAdapter = new AllVideoInfoAdapterNew(videoDeailBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);


        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes videoDeailBeans, which is the adapter's own list.
                VideoInfo videoInfo = videoDeailBeans.get(position);
                LoadingDialog.showMessage(context, "加载中");
                // isLive 1 marks a live room, played through its room stream; any other value goes
                // through the video URL list.
                if (videoInfo.getIsLive() == 1) {
                    HomePage.getRoomM3u8(videoInfo, context);
                } else {
                    HomeFragment.getVideoUrlList(videoInfo, context);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh calls onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }


    /**
     * Converts dp to pixels, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void getVideoRecommendedNew() {
        // 非首页且已超过总页数时不再请求
        if (!(page_index == 1) && count_index < page_index) {
            // With count_index 3, after pages 1 to 3 have loaded page_index is 4, so 3 < 4 stops
            // here; page 1 is always requested.
            BaseApplication.showToast("全部加载完成");
            // The argument is a delay in milliseconds before the load-more footer closes.
            refreshLayout.finishLoadMore(1000);
            return;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        // Paging values are sent as strings, while recommendType is sent as an Integer.
        paramsMap.put("pageSize", "" + page_size);

        paramsMap.put("currentPage", "" + page_index);
        paramsMap.put("recommendType", recommendType);


        HttpRequestBuilder builder = HttpRequest.newBuilder();

        builder.setUrl("/webvip/v3/app/getVideoRecommendedNew")
                .setParams(paramsMap)
                .setSuccessListener(new IHttpCallBack<IResponse<RecommendBean>>() {
                    @Override
                    public void onSuccess(IResponse<RecommendBean> response) {
                        // An unsuccessful reply carries no page, so it ends like a failure.
                        if (!response.isSuccess()) {
                            BaseApplication.showToast(response.message);
                            finishFailed();
                            return;
                        }
                        // The number of entries in the reply's navigatepageNums is taken as the
                        // total page count for the check at the top.
                        count_index = response.data.navigatepageNums.size();
                        // Read before any clear, so on load-more it is the position where the new
                        // rows start.
                        int start = videoDeailBeans.size();

                        // Page 1 comes from a refresh, so old rows go and the refresh header
                        // closes; later pages close the load-more footer instead.
                        if (page_index == 1) {
                            videoDeailBeans.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }


                        if (response.data.list != null && response.data.list.size() != 0) {
                            videoDeailBeans.addAll(response.data.list);
                        } else {
                            // An empty page only shows a toast; page_index still advances below.
                            BaseApplication.showToast("数据为空,请联系管理员！");
                        }
                        int end = videoDeailBeans.size();
                        Log.e("wwh---1", " start "+start+" end "+end);
                        if (page_index == 1) {
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            // Only the appended range is announced: with 20 rows before and 40
                            // after, 20 items are inserted from position 20.
                            videoAdapter.notifyItemRangeInserted(start, end - start);
                        }
                        // Reached only on a successful reply, so a failed page is asked for again
                        // on the next load-more.
                        page_index++;
                    }
                }).

                setFailureListener(new FailureListener() {
                    @Override
                    public void onFailure() {
                        BaseApplication.showToast("加载失败");
                        finishFailed();
                    }
                });
        // A server error ends the same way as a transport failure.
        builder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorNo, String strMsg) {
                BaseApplication.showToast("加载失败");
                finishFailed();
            }
        }).

                build().

                post();
    }

    /**
     * A failed load stops whichever of refresh and load-more is running, as failed, so neither
     * keeps spinning (each finish call leaves the other state alone).
     */
    private void finishFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Events passed to this fragment are ignored.
     */
    @Override
    public void getActivityMsgEvent(MessageEvent messageEvent) {

    }

    @Override
    public int initView() {
        return R.layout.ac_competition;
    }

    @Override
    public void initData() {

        RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap();
        // The same drawable is the image and the placeholder, so the header shows it while Glide
        // loads.
        bitmapRequest.load(R.drawable.mine_top_bg);

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.mine_top_bg);
        bitmapRequest.apply(requestOptions);

        bitmapRequest.into(mIv);


        // initAdapter already sets the refresh listener and starts a refresh; the calls below add
        // the load-more listener and repeat the other two.
        initAdapter();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.autoRefresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getVideoRecommendedNew();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging; page_index 1 makes the reply replace the list rather than append to it.
        page_size = 20;
        load_size = 20;
        page_index = 1;
        getVideoRecommendedNew();
    }

}
