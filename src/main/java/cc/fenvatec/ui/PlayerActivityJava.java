/*
 * Plays the episodes of one video from the sources and history record passed in the starting
 * intent, and can hand a stream to a cast session. Most actions, such as episode taps, retries,
 * next episode and source changes, reach onAllEvent as EventBus messages. A PLAY_START message
 * releases the player and then either plays the episode address directly or first sends it to the
 * source's parse endpoint for a playable URL. The remembered episode, progress and source index
 * come from the intent, are shared through fields, and go back out as a MemoryState when the user
 * leaves with the back key. Skip-intro seconds are kept in the video's database row and applied
 * each time playback becomes prepared.
 */
package cc.fenvatec.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.fenvatec.R;
import cc.fenvatec.adapter.PopHorizontalListViewAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.bean.JxBean;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.VideoInfoBase;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.bean.response.vipVideoUrlList;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.toupin.CastManager;
import cc.fenvatec.toupin.NetworkReceiver;
import cc.fenvatec.ui.dialog.JumpDialog;
import cc.fenvatec.ui.dialog.SyncDialog;
import cc.fenvatec.ui.dialog.VideoResourceDialog;
import cc.fenvatec.util.IntentUriHelper;
import cc.fenvatec.util.NoticeWebLauncher;
import cc.fenvatec.util.SpaceDecoration;
import cc.fenvatec.video.ui.DmCompleteView;
import cc.fenvatec.video.ui.DmDefinitionControlView;
import cc.fenvatec.video.ui.DmErrorView;
import cc.fenvatec.video.ui.DmPrepareView;
import cc.fenvatec.video.ui.DmTitleView;
import cc.fenvatec.video.ui.MyStandardVideoController;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.tabs.TabLayout;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.net.callback.SuccessListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * <pre>
 *     desc   : Java解析接口URL视频播放
 * </pre>
 */
public class PlayerActivityJava extends VideoBaseActivity<VideoView>
        implements DmPrepareView.ParseErrorListener, DmCompleteView.CompleteListener,
        DmDefinitionControlView.DefinitionChangeListener, DmErrorView.OnRetryClickListener, DmDefinitionControlView.VideoControlListener {

    /**
     * Control components are created in initPlayView. PLAY_START, apiJx and the parse-error
     * callbacks reuse them, so initPlayView must run before any of those.
     */
    DmPrepareView prepareView;
    DmTitleView titleView;
    private DmErrorView dmErrorView;
    DmCompleteView dmCompleteView;
    //------------ 相关一：创建UI控件------------//
    ViewPager viewpager;
    TabLayout tb_layout;
    private TextView mSDKVersion;
    private LinearLayout flWebView;
    //------------ 相关二：创建集数数据适配器 ---------//
    PopHorizontalListViewAdapter horizontalListViewAdapter;
    CustomPopWindow mListPopWindow;
    CustomPopWindow synchronizePopWindow;

    private List<DelegateAdapter.Adapter> adapters;
    private NetworkReceiver mNetworkReceiver;
    /**
     * The play sources from the "urlDatas" extra. resourcePosition indexes into this list.
     */
    private List<VideoUrl> urlList;
    /**
     * The history record from the "vdeoInfo" extra. Its VDetailId, or its id when VDetailId is
     * null, keys every database lookup in this screen.
     */
    private VideoInfo videoInfo;
    /**
     * Set once the remembered progress has been applied, so later STATE_PREPARED callbacks (retry,
     * next episode) use the stored skip-intro value instead of seeking back to the old position.
     */
    private boolean isMemory;

    private RecyclerView.RecycledViewPool viewPool;

    /**
     * The ViewPager pages and, at the same index in subData, their tab titles. myPagerAdapter
     * reads both lists by position, so they must grow together.
     */
    List<BaseProgressView> viewpageData = new ArrayList<>();
    List<String> subData = new ArrayList<>();

    /**
     * The preview image shown in the prepare view until a stream starts.
     */
    private static final String THUMB = "http://img.netbian.com/file/newc/05547153375af0569ae81b4eb0774532.jpg";

    /**
     * Index of the episode now playing within mVipVideoUrlLists. playNext uses it, and it is -1
     * after a source change so that the next episode is index 0.
     */
    private int currentIndex = 0;
    private int memoryIndex;//记忆播放集数
    /**
     * Position in milliseconds. It stays null when the record has no saved progress, and in that
     * case no resume seek happens.
     */
    private Long memoryProgress;///记忆播放进度
    private int resourcePosition;///记忆播放源
    int previousIsSelectIndex = 0; //上一次列表播放位置,刷新当前列表位置


    /**
     * Episodes of the current source. It is the list that playNext, the popup clicks and the
     * isSelect flags work on.
     */
    List<vipVideoUrlList> mVipVideoUrlLists = new ArrayList<>();
    VideoUrl videoUrl;
    String title; //视频显示源+播放集数名称
    /**
     * The last episode sent through PLAY_START. The retry, replay, parse-error, disconnect and
     * 5000 paths post it again, and they do nothing while it is still null.
     */
    private JxBean jxBean;
    VideoResourceDialog videoResourceDialog;
    SyncDialog videoSynchronizeDialog;
    VideoInfoBase videoInfoBase; //单页视图

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player_video_info;
    }

    /**
     * A single stream address has no source list for this screen (it reads "urlDatas" and
     * "vdeoInfo"), so it plays in the live player, which plays the "url" extra.
     */
    public static void start(Context context, String url, String title, boolean isLive) {
        LivePlayerActivityJava.start(context, url, title, isLive);
    }

    /**
     * Returns {width, height} in pixels, or null for a null window. On KitKat and later the real
     * metrics include the area of the system buttons.
     */
    public static Integer[] getWidthAndHeight(Window window) {

        if (null == window) return null;

        Integer[] widthAndHeight = new Integer[2];

        DisplayMetrics displaysMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //getRealMetrics()方法可以获取屏幕的宽高，包含了虚拟功能键
            window.getWindowManager().getDefaultDisplay().getRealMetrics(displaysMetrics);
        } else {
            //getMetrics()方法会去掉虚拟功能键，其得到的宽高，会比最准确的宽高要小;
            window.getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        }

        widthAndHeight[0] = displaysMetrics.widthPixels; //宽
        widthAndHeight[1] = displaysMetrics.heightPixels; //高
        return widthAndHeight;
    }

    //初始化界面
    @Override
    protected void initView() {
        // The order matters here. initData fills urlList, videoInfo, resourcePosition and
        // memoryIndex, and initViewlayout and initDialogResourceChange read them. The player view
        // must also be found before initPlayView configures it.
        super.initView();
        EventBus.getDefault().register(this);
        mVideoView = findViewById(R.id.player);
        viewpager = findViewById(R.id.viewpager);
        tb_layout = findViewById(R.id.tb_layout);
        flWebView = findViewById(R.id.fl_web_view);
        //初始化数据
        initData();
        initPlayView();
        initViewlayout();
        initDialogResourceChange();
        NoticeWebLauncher.showRandomSites(this, flWebView);
    }

    private void initData() {
        urlList = (List<VideoUrl>) getIntent().getSerializableExtra("urlDatas");
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("vdeoInfo");
        // Each remembered value is copied only when the record has it. Otherwise memoryIndex and
        // resourcePosition stay 0 and memoryProgress stays null.
        if (videoInfo.getMemoryIndex() != null) {
            memoryIndex = videoInfo.getMemoryIndex();
        }
        // A stored source index is accepted only when it does not pass the last index. For
        // example, with 3 sources a stored 5 gives 3 - 1 - 5 = -2, so the check fails and source 0
        // is used.
        if ((videoInfo.getResourcePosition() != null)
                && urlList.size() - 1 - videoInfo.getResourcePosition() >= 0) {
            resourcePosition = videoInfo.getResourcePosition();
        }
        if (videoInfo.getMemoryProgressNew() != null) {
            memoryProgress = videoInfo.getMemoryProgressNew();
        }
        Log.i("wwh", "memory memoryProgress = " + memoryProgress + " memoryIndex :" + memoryIndex + " resourcePosition : " + resourcePosition);
        videoUrl = urlList.get(resourcePosition);
        // The chosen source is told its own index. The resource dialog and later events can then
        // carry it back as videoUrl.position.
        videoUrl.setPosition(resourcePosition);
        mVipVideoUrlLists = videoUrl.vipVideoUrlLists;
        Log.i("wwh", " initData videoUrl=" + videoUrl.toString());
    }

    private void initDialogResourceChange() {
        videoResourceDialog = new VideoResourceDialog(this, urlList, resourcePosition);
        videoSynchronizeDialog = new SyncDialog(this);
    }

    private void initPlayView() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            boolean isLive = intent.getBooleanExtra("isLive", false);
            // Builds the controller from the prepare, complete, error and title views. It adds
            // either live controls or a speed menu, and then gesture handling. The activity
            // registers as listener for the parse-error, replay, retry, speed and skip/next
            // callbacks.
            MyStandardVideoController controller = new MyStandardVideoController(this);

            controller.setEnableOrientation(true);

            prepareView = new DmPrepareView(this);
            prepareView.setParseErroOnClickListener(this);
            prepareView.initParseView();
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            Glide.with(this)
                    .load(THUMB)
                    .into(thumb);
            controller.addControlComponent(prepareView);

            dmCompleteView = new DmCompleteView(this);
            dmCompleteView.setCompleteListener(this);
            controller.addControlComponent(dmCompleteView);

            dmErrorView = new DmErrorView(this);
            dmErrorView.setOnRetryClickListener(this);
            controller.addControlComponent(dmErrorView);

            titleView = new DmTitleView(this, mVideoView);
            controller.addControlComponent(titleView);


            if (isLive) {
                controller.addControlComponent(new LiveControlView(this));
            } else {
                DmDefinitionControlView definitionControlView = new DmDefinitionControlView(this);
                // 倍速选项
                LinkedHashMap<String, String> videoSelect = new LinkedHashMap<>();
                videoSelect.put("播放速度【正常】", "1.0");
                videoSelect.put("播放速度【0.5】", "0.5");
                videoSelect.put("播放速度【0.75】", "0.75");
                videoSelect.put("播放速度【1.25】", "1.25");
                videoSelect.put("播放速度【1.5】", "1.5");
                videoSelect.put("播放速度【2.0】", "2.0");
                definitionControlView.setData(videoSelect);
                definitionControlView.setDefinitionVisible(false);
                controller.addControlComponent(definitionControlView);
                definitionControlView.setOnVideoControlListener(this);
                definitionControlView.setOnRateSwitchListener(this);
            }
            controller.addControlComponent(new GestureView(this));
            // Seeking by gesture is turned off for live streams.
            controller.setCanChangePosition(!isLive);
            this.title = title;
            titleView.setTitle(title);
            mVideoView.setVideoController(controller);

            // With no "url" extra and a VIEW intent, the intent's data URI is given to
            // IntentUriHelper.
            if (TextUtils.isEmpty(intent.getStringExtra("url"))
                    && Intent.ACTION_VIEW.equals(intent.getAction())) {
                IntentUriHelper.handleUri(this, intent.getData());
            }
            //播放状态监听
            mVideoView.addOnStateChangeListener(mOnStateChangeListener);
            mVideoView.start();
        }

        final EditText otherVideoInput = findViewById(R.id.et_other_video);
        // Plays whatever address is typed in the input field. It releases first so that the new
        // URL replaces the current stream.
        findViewById(R.id.btn_start_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoView.release();
                mVideoView.setUrl(otherVideoInput.getText().toString());
                mVideoView.start();
            }
        });
    }

    private void initPopWind(View tabLayout, VideoUrl videoUrl) {
        // Appends rather than replaces. Event 1003 gives it a new empty list before calling this.
        mVipVideoUrlLists.addAll(videoUrl.vipVideoUrlLists);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_wind_info,
                null);
        handleListView(contentView, videoUrl);
        CustomPopWindow.PopupWindowBuilder popBuilder = new CustomPopWindow.PopupWindowBuilder(this);
        popBuilder.setView(contentView);
        popBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomPopWindow popWin = popBuilder.create();
        // Drops down below the given anchor, 20 pixels lower. The popup is kept in mListPopWindow
        // so that the close button and event 1004 can dismiss it.
        popWin.showAsDropDown(tabLayout, 0, 20);
        mListPopWindow = popWin;
    }

    //动态生成集数组件数据
    private void handleListView(View contentView, VideoUrl videoUrl) {
        //初始化控件
        RecyclerView rvInforList = contentView.findViewById(R.id.rv_video_infor);
        ImageView im_diss = contentView.findViewById(R.id.im_diss);

        im_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInforList.setLayoutManager(linearLayoutManager);
        int spanCount = 3;
        GridLayoutManager patternFlowLayoutManager = new GridLayoutManager(this, spanCount);
        rvInforList.addItemDecoration(new SpaceDecoration(2, 2, false));
        rvInforList.setLayoutManager(patternFlowLayoutManager);
        rvInforList.setNestedScrollingEnabled(false);

        // The adapter gets a copy padded with placeholder items, while clicks read
        // mVipVideoUrlLists. So positions match for real episodes only.
        List<vipVideoUrlList> list = new ArrayList<>();
        list.clear();
        list.addAll(mVipVideoUrlLists);
        // Pads to 70 items when there are fewer than 70. For example, 12 episodes get 58
        // placeholders. With 70 to 99 episodes the loop bound is zero or negative and nothing is
        // added, and with 100 or more the loop is skipped.
        if (mVipVideoUrlLists.size() < 100) {
            for (int i = 0; i < 70 - mVipVideoUrlLists.size(); i++) {
                list.add(new vipVideoUrlList(true));
            }
        }

        // Selection starts at the index the source remembers, and the list scrolls to it at the
        // end.
        previousIsSelectIndex = videoUrl.previousIsSelectIndex;
        horizontalListViewAdapter = new PopHorizontalListViewAdapter(list);
        rvInforList.setAdapter(horizontalListViewAdapter);
        horizontalListViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                vipVideoUrlList bean = mVipVideoUrlLists.get(position);
                bean.isSelect = true;
                horizontalListViewAdapter.notifyItemChanged(position); //刷新当前列表位置
                //点击上个位置，取消选中状态
                if (position != previousIsSelectIndex) {
                    mVipVideoUrlLists.get(previousIsSelectIndex).isSelect = false;
                    horizontalListViewAdapter.notifyItemChanged(previousIsSelectIndex); //刷新当前列表位置
                }
                previousIsSelectIndex = position;
                BaseApplication.showToast("开始播放:" + bean.vTitle);

                //点击更新标签数据
                videoInfoBase.updataIndex(previousIsSelectIndex);
                // The JxBean pairs the source's parse endpoint with the episode address.
                // PLAY_START later decides which of the two is used.
                JxBean jxBean = new JxBean(videoUrl.jxUrl, bean.vUrl, bean.vTitle, previousIsSelectIndex);
                EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
            }
        });
        rvInforList.scrollToPosition(previousIsSelectIndex);
    }

    //利用适配器动态生成组件----3： 初始化页面单页签新容器
    private void initViewlayout() {
        // Creates the single details page and attaches it to the tabs. initData is called on page
        // 0 directly here, since the page-selected listener only fires when the page changes.
        viewpager = findViewById(R.id.viewpager);
        tb_layout = findViewById(R.id.tb_layout);
        subData.add("详情");
        //动态创建容器
        videoInfoBase = new VideoInfoBase(this, urlList, videoInfo, resourcePosition, memoryIndex);
        viewpageData.add(videoInfoBase);
        myPagerAdapter adapter = new myPagerAdapter();
        viewpager.setAdapter(adapter);
        tb_layout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new PageSelectListener());
        tb_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        tb_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpageData.get(0).initData();
    }


    //播放出错-重试
    @Override
    public void retryClick() {
        if (jxBean != null) {
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }

    //播放完成-重新播放
    @Override
    public void completeClick() {
        if (jxBean != null) {
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }

    //解析出错-重试
    @Override
    public void parseErroClick() {
        if (jxBean != null) {
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }

    //投屏同步状态弹窗
    private void initsynchronizePopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_video_synchronize,
                null);
        TextView tvSynchronize = contentView.findViewById(R.id.tv_synchronize);

        CustomPopWindow.PopupWindowBuilder popBuilder = new CustomPopWindow.PopupWindowBuilder(this);
        popBuilder.setView(contentView);
        popBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CustomPopWindow popWin = popBuilder.create();
        popWin.showAsDropDown(tb_layout, 0, 20);
        synchronizePopWindow = popWin;
    }

    //直接播放视频地址，已连接投屏时改为投屏
    private void standardVideoFormat(String videoUrl, String title) {
        // A direct address needs no parsing, so the parse view goes straight to the success state.
        // When a cast device is connected the stream is sent there and the local player is not
        // started.
        prepareView.showParseLoading();
        prepareView.setParseStatus(DmPrepareView.PARSE_SUCCESS);
        prepareView.hideParseLoading();
        if (CastManager.getInstance().isConnected()) {
            CastManager.getInstance().startCast(videoUrl, title);
            prepareView.setParseText("投屏中...(如投屏播放不了,请换源...)\n 后续会添加控制功能，先用着把。累的一B\n开发不易，记得帮忙点击下发广告");
        } else {
            prepareView.hideParseLoading();
            mVideoView.setUrl(videoUrl);
            mVideoView.start();
        }
    }

    /**
     * 简单解析
     *
     * @param url
     */
    public void apiJx(String url, String title) {
        Log.i("jiex", url);
        HashMap<String, Object> param = new HashMap<String, Object>();

        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl(url);
        builder.setParams(param);

        builder.setSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("wwh", "PLAY_START2000--" + isFinishing());
                // A reply that arrives while the activity is finishing is dropped, so no playback
                // starts on a closing screen.
                if (isFinishing()) {

                } else {
                    Log.i("jiex", result);
                    try {
                        JSONObject object = new JSONObject(result);
                        object.getString("code");
                        String videoUrl = object.getString("url");

                        if (videoUrl != null) {
                            prepareView.setParseStatus(DmPrepareView.PARSE_SUCCESS);
                            if (CastManager.getInstance().isConnected()) {
                                CastManager.getInstance().startCast(videoUrl, title);
                                prepareView.setParseText("投屏中...(如投屏播放不了,请换源...)\n 后续会添加控制功能，先用着把。累的一B\n开发不易，记得帮忙点击下发广告");
                            } else {
                                prepareView.hideParseLoading();
                                // Parse URLs that contain this site name get a fixed Referer and
                                // User-Agent on the stream request. All other URLs are set without
                                // headers.
                                if (url.contains("bilibili")) {
                                    Map<String, String> headers = new HashMap<>();
                                    headers.put("Referer", "https://www.bilibili.com");
                                    headers.put("User-Agent", "Mozilla/5.0(WindowsNT10.0;Win64;x64)AppleWebKit/537.36(KHTML, likeGecko)Chrome/88.0.4324.150Safari/537.36");
                                    mVideoView.setUrl(videoUrl, headers); //设置视频地址和请求头
                                } else {
                                    mVideoView.setUrl(videoUrl); //设置视频地址
                                }
                                mVideoView.start();
                            }
                        } else {
                            prepareView.setParseStatus(DmPrepareView.PARSE_FAILURE);
                        }
                    } catch (JSONException e) {
                        prepareView.setParseStatus(DmPrepareView.PARSE_FAILURE);
                        e.printStackTrace();
                    }
                }

            }
        });

        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                prepareView.setParseStatus(DmPrepareView.PARSE_FAILURE);
            }
        });

        builder.build().get();
    }

    @Override
    public void disconnect() {
        CastManager.getInstance().disconnect();
        if (jxBean != null) {
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the user backs out of the inline, playing view does the current position get
        // saved. For example, at 5 minutes in, memoryProgress becomes 300000 ms and the event
        // carries the id, episode, progress and source. All other back presses go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mVideoView.isPlaying() && !mVideoView.isFullScreen()) {//整体播放过程中按下退出
            memoryProgress = mVideoView.getCurrentPosition();
            int id = videoInfo.getVDetailId() == null ? videoInfo.getId() : videoInfo.getVDetailId();
            Log.i("wwh", "id = " + id);
            MemoryState memoryFullScreen = new MemoryState(id, memoryIndex, memoryProgress, resourcePosition);
            EventBus.getDefault().post(new MessageEvent(MessageStatus.MEMORY_PROGRESS, memoryFullScreen));
            //记忆播放进度，页面销毁
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllEvent(MessageEvent message) {
        switch (message.message) {
            case 1003:
                // A new list, not clear(): the old one is the source's own, which the event may
                // carry.
                mVipVideoUrlLists = new ArrayList<>();//清空重拍入列表
                initPopWind(tb_layout, (VideoUrl) message.object);
                break;
            case MessageStatus.PLAY_START:
                // The previous stream and the parse view are reset before the new episode is
                // chosen, so a retry starts from a clean state.
                mVideoView.release();
                prepareView.resetParseView();
                jxBean = (JxBean) message.object;
                // The playing episode also becomes the one remembered, so a later back press saves
                // this index.
                currentIndex = jxBean.position;
                memoryIndex = currentIndex;
                titleView.setTitle(title + ":" + jxBean.title);
                // An address that already names a media format plays as it is. Anything else is
                // sent to the source's parse endpoint first, with the endpoint and address joined
                // as one string.
                if (checkVideoFormat(jxBean.url)) {
                    Log.i("wwh", "PLAY_START" + jxBean.url);
                    standardVideoFormat(jxBean.url, title + ":" + jxBean.title);
                } else {
                    prepareView.showParseLoading();
                    apiJx(jxBean.jxUrl + jxBean.url, title + ":" + jxBean.title);
                }
                Log.i("wwh", "PLAY_START3333" + jxBean.url);
                break;
            case MessageStatus.PLAY_CHANGE_RESOUCE:
                if (videoResourceDialog != null) {
                    videoResourceDialog.show();
                }
                break;
            case MessageStatus.VIDEO_SYNCHRONIZE:
                // Sync opens only when the current source's typeId is 4. Otherwise a toast is
                // shown and nothing opens.
                if (videoUrl.typeId == 4) {
                    videoSynchronizeDialog.setVideoInfo((VideoInfo) message.object);
                    videoSynchronizeDialog.show();
                    videoSynchronizeDialog.startSync(videoUrl);
                } else {
                    BaseApplication.showToast("当前版本只支持【腾讯源】");
                }
                break;
            case MessageStatus.PLAY_CHANGE_RESOUCE_LIS:
                // Later episodes take their parse endpoint from this source through
                // videoUrl.jxUrl. The new resourcePosition is what a back press saves.
                videoUrl = (VideoUrl) message.object;
                resourcePosition = videoUrl.position;
                // 下一集 walks the new source's episodes; none of them is playing yet.
                mVipVideoUrlLists = videoUrl.vipVideoUrlLists;
                currentIndex = -1;
                Log.i("wwh", "videoUrl=" + videoUrl.vipVideoUrlLists.size());
                videoInfoBase.setUpdataList(videoUrl);//更新适配器
                break;
            case 1004:
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
                break;
            case 5000:
                //重新播放当前集数
                if (jxBean != null) {
                    EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
                }
                break;
        }
    }


    /**
     * 判断视频格式
     *
     * @param url
     * @return
     */
    private boolean checkVideoFormat(String url) {
        boolean result = false;
        if (url.contains(".asx") || url.contains(".mp4") || url.contains(".m3u8") || url.contains(".flv") || url.contains(".mkv")) {
            result = true;
        }
        return result;
    }

    /**
     * 播放开始时，用于恢复之前播放观看的进度
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PREPARED:
                    // 优先恢复记忆进度，否则按数据库中的跳过片头秒数跳转
                    if (memoryProgress != null && !isMemory) {
                        mVideoView.seekTo(memoryProgress);
                        isMemory = true;
                        Log.i("wwh", " seekTo : " + String.valueOf(memoryProgress));
                    } else {
                        int id = videoInfo.getVDetailId() == null ? videoInfo.getId() : videoInfo.getVDetailId();
                        // The row is read again on each prepare, so a value just saved in
                        // onVideoSkipIntro takes effect on the next episode or retry.
                        VideoInfo videoInfoSql = DaoManager.videoInfoDao.getByDetailId(id);
                        if (videoInfoSql != null && videoInfoSql.getPlayProgress() != null) {
                            mVideoView.seekTo(videoInfoSql.getPlayProgress().intValue() * 1000);
                        }
                    }
                    break;
                case VideoView.STATE_PLAYING:
                    int[] wh = mVideoView.getVideoSize();
                    L.d("视频宽：" + wh[0]);
                    L.d("视频高：" + wh[1]);
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };

    //倍速、缩放、截图、镜像、静音
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.speed_0_5:
                mVideoView.setSpeed(0.5f);
                break;
            case R.id.speed_0_75:
                mVideoView.setSpeed(0.75f);
                break;
            case R.id.speed_1_0:
                mVideoView.setSpeed(1.0f);
                break;
            case R.id.speed_1_5:
                mVideoView.setSpeed(1.5f);
                break;
            case R.id.speed_2_0:
                mVideoView.setSpeed(2.0f);
                break;
            case R.id.scale_default:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                break;
            case R.id.scale_169:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
                break;
            case R.id.scale_43:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_4_3);
                break;
            case R.id.scale_original:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
                break;
            case R.id.scale_match_parent:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
                break;
            case R.id.scale_center_crop:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                break;
            case R.id.screen_shot:
                ImageView imageView = findViewById(R.id.iv_screen_shot);
                Bitmap bitmap = mVideoView.doScreenShot();
                imageView.setImageBitmap(bitmap);
                break;
            case R.id.mirror_rotate:
                // Even counts turn mirroring on and odd counts turn it off. The first tap has
                // count 0 and mirrors, and the second tap has count 1 and restores.
                mVideoView.setMirrorRotation(mirrorToggleCount % 2 == 0);
                mirrorToggleCount++;
                break;
            case R.id.btn_mute:
                mVideoView.setMute(!mVideoView.isMute());
                break;
        }
    }

    private int mirrorToggleCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        int state = this.mVideoView.getCurrentPlayState();
        // Only STATE_PREPARING releases the player. Any other state keeps it across the pause.
        if (state == VideoView.STATE_PREPARING) {//在未播放状态调到后台
            mVideoView.release();
        }
    }

    @Override
    protected void onDestroy() {
        // Each page is told to clean up after this activity stops receiving events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        for (BaseProgressView page : viewpageData) {
            page.onDestroy();
        }
    }

    @Override
    public void onRateChange(String rate) {
        Log.e("beisu", "" + Float.valueOf(rate));
        mVideoView.setSpeed(Float.valueOf(rate));
    }

    class PageSelectListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages load their data when selected. Page 0 is loaded once in initViewlayout
            // instead.
            viewpageData.get(position).initData();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 创建页面容器适配器
     */
    public class myPagerAdapter extends PagerAdapter {

        /**
         * Serves the pages in viewpageData as they are. Each page's rootView is added as the item,
         * and that same view is the key object, which is why isViewFromObject compares by
         * identity.
         */
        @Override
        public int getCount() {
            return viewpageData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BaseProgressView page = viewpageData.get(position);
            // Removing a page also stops its event delivery. instantiateItem does not register it
            // again.
            EventBus.getDefault().unregister(page);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = viewpageData.get(position).rootView;

            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subData.get(position).toString();

        }


    }

    /**
     * 记忆播放状态
     */
    public class MemoryState implements Serializable {
        public int id;
        public Integer memoryIndex;//记忆播放集数
        public Long memoryProgress;///记忆播放进度
        public int resourcePosition;///记忆播放源

        public MemoryState(int id, Integer memoryIndex, Long memoryProgress, int resourcePosition) {
            this.id = id;
            this.memoryIndex = memoryIndex;
            this.memoryProgress = memoryProgress;
            this.resourcePosition = resourcePosition;
        }

        @Override
        public String toString() {
            return "Memory{" +
                    "id=" + id +
                    ", memoryIndex=" + memoryIndex +
                    ", memoryProgress=" + memoryProgress +
                    ", resourcePosition=" + resourcePosition +
                    '}';
        }
    }

    /**
     * Opens the player for a list of sources. When the video has a detail id and a database row
     * exists for it, the stored row is passed instead of the given info, so its remembered
     * episode, progress and source are restored in initData.
     */
    public static void start(Context context, boolean isLive, List<VideoUrl> urlList, VideoInfo videoInfo) {
        Intent intent = new Intent(context, PlayerActivityJava.class);
        intent.putExtra("isLive", isLive); //直播or 点播
        intent.putExtra("title", videoInfo.getVName()); //动画标题
        intent.putExtra("urlDatas", (Serializable) urlList); //播放源资源集合
        //查询DB
        if (videoInfo.getvDetailId() != null) {
            int id = videoInfo.getVDetailId() == null ? videoInfo.getId() : videoInfo.getVDetailId();
            VideoInfo videoInfoSql = DaoManager.videoInfoDao.getByDetailId(id);
            if (videoInfoSql != null) {
                intent.putExtra("vdeoInfo", videoInfoSql); //传递播放集数
                Log.i("wwh", " start  sql videoInfoSql");
            } else {
                intent.putExtra("vdeoInfo", videoInfo); //传递播放集数
            }
        } else {
            intent.putExtra("vdeoInfo", videoInfo); //传递播放集数
        }
        context.startActivity(intent);
    }

    @Override
    public void onVideoSkipIntro() {
        int id = videoInfo.getVDetailId() == null ? videoInfo.getId() : videoInfo.getVDetailId();
        VideoInfo videoInfoSql = DaoManager.videoInfoDao.getByDetailId(id);
        // The seconds are kept in the video's history row; a video with none has no setting.
        if (videoInfoSql == null) {
            return;
        }
        Log.i("PlayerActivityJava", "videoId = " + videoInfoSql.getVDetailId());

        JumpDialog jumpDialog = new JumpDialog(this);
        jumpDialog.show();
        if (videoInfoSql != null && videoInfoSql.getPlayProgress() != null) {
            jumpDialog.setInputValue(videoInfoSql.getPlayProgress());
        }
        jumpDialog.setOnUpGredeCLick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero is refused. A value is also refused when, in milliseconds, it is more than
                // the duration minus 3 seconds. For example, with a 1200000 ms video the limit is
                // 1197 s, so 1198 gives 1198000 > 1197000 and is rejected.
                if (jumpDialog.getInputValue() == 0) {
                    BaseApplication.showToast("请设置多少秒");
                    return;
                }
                long allDuration = mVideoView.getDuration();
                if ((jumpDialog.getInputValue() * 1000) > (allDuration - 3000)) {
                    BaseApplication.showToast("跳过片头设置失败:不能超过视频总时长");
                    return;
                }
                // Stored in seconds as playProgress, the same field STATE_PREPARED multiplies by 1000
                // when seeking.
                videoInfoSql.setPlayProgress(jumpDialog.getInputValue());
                DaoManager.videoInfoDao.update(videoInfoSql);
                BaseApplication.showToast("跳过片头设置成功" + jumpDialog.getInputValue());
                jumpDialog.dismiss();
            }
        });
    }

    /**
     * 播放下一集
     */
    @Override
    public void onVideoNext() {
        playNext();
    }

    /**
     * Advances to the following episode of the current source and posts PLAY_START for it. The
     * episode popup, if one was built, and the details page are updated first.
     */
    public void playNext() {

        int lastIndex = mVipVideoUrlLists.size() - 1;
        // When the list is empty and currentIndex is -1, lastIndex is also -1, so this also
        // reports the last episode. With 5 episodes, index 4 is the last.
        if (currentIndex == lastIndex) {
            BaseApplication.showToast("已经是最后一集");
        } else {
            // The episode played so far (none, -1, right after a source change) is no longer the
            // selected one in the episode popup.
            if (currentIndex >= 0) {
                mVipVideoUrlLists.get(currentIndex).isSelect = false;
            }
            currentIndex++;

            mVipVideoUrlLists.get(currentIndex).isSelect = true;
            if (horizontalListViewAdapter != null) {
                horizontalListViewAdapter.notifyDataSetChanged();
            }
            previousIsSelectIndex = currentIndex;
            //点击更新标签数据
            videoInfoBase.updataIndex(previousIsSelectIndex);
            BaseApplication.showToast("开始播放:" + mVipVideoUrlLists.get(currentIndex).vTitle);
            // The new episode uses the current source's parse endpoint, and PLAY_START sets
            // currentIndex to this index again.
            JxBean jxBean = new JxBean(videoUrl.jxUrl, mVipVideoUrlLists.get(currentIndex).vUrl, mVipVideoUrlLists.get(currentIndex).vTitle, currentIndex);
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }

}
