/*
 * Plays a video whose URL comes from the launch intent, from a URL typed on screen, or from
 * EventBus events, and shows a one-tab detail pager and an episode-picker popup under the player.
 * When a PLAY_START event arrives, its JxBean URL is either played directly or, when it lacks a
 * known media extension, prefixed with the bean's jxUrl and fetched with a GET request whose JSON
 * reply supplies the playable address. The last JxBean is kept in a field so the prepare and
 * complete overlays can repost it to retry or replay. initView registers for events, then builds
 * the player, then the pager, and onDestroy releases the player and unregisters.
 */
package cc.fenvatec.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import cc.fenvatec.adapter.HorizontalListViewAdapter;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.bean.JxBean;
import cc.fenvatec.bean.LiveVideoInfoBase;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.VideoUrl;
import cc.fenvatec.bean.response.vipVideoUrlList;
import cc.fenvatec.ui.dialog.VideoResourceDialog;
import cc.fenvatec.util.IntentUriHelper;
import cc.fenvatec.util.NoticeWebLauncher;
import cc.fenvatec.util.SpaceDecoration;
import cc.fenvatec.video.ui.DmCompleteView;
import cc.fenvatec.video.ui.DmDefinitionControlView;
import cc.fenvatec.video.ui.DmErrorView;
import cc.fenvatec.video.ui.DmPrepareView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.tabs.TabLayout;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.net.callback.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public class LivePlayerActivityJava extends VideoBaseActivity<VideoView> implements DmPrepareView.ParseErrorListener, DmCompleteView.CompleteListener, DmDefinitionControlView.DefinitionChangeListener {

    private static final String THUMB = "https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg";
    /**
     * Completion overlay; this activity is its listener, so a click on it comes back through
     * completeClick.
     */
    DmCompleteView dmCompleteView;
    /**
     * Created only in initPlayView when the intent is present; onAllEvent, apiJx and
     * standardVideoFormat use it without a null check, so events must not be handled before it
     * exists.
     */
    DmPrepareView prepareView;
    String title;
    VideoResourceDialog videoResourceDialog;
    ViewPager viewpager;
    TabLayout tb_layout;
    /**
     * viewpageData and subData are parallel lists: index i gives the page and its tab title. Both
     * are appended together in initViewlayout.
     */
    List<BaseProgressView> viewpageData = new ArrayList<>();
    List<String> subData = new ArrayList();

    private ImageView im_live;
    LiveVideoInfoBase videoInfoBase;

    CustomPopWindow mListPopWindow;
    private LinearLayout flWebView;

    private TextView tv_tile;


    /**
     * Backing list of the episode grid: cleared by event 1003, refilled by initPopWind, then
     * padded in handleListView.
     */
    List<vipVideoUrlList> vipVideoUrlLists = new ArrayList<>();
    HorizontalListViewAdapter  horizontalListViewAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Last bean handled by PLAY_START. It is reposted by parseErroClick and completeClick and
     * stays null until the first such event.
     */
    private JxBean jxBean;//解析的视频

    /**
     * 检查视频格式，是否是凡人能看的
     *
     * @param url 视频地址
     * @return true为是，false为否
     */
    private boolean checkVideoFormat(String url) {
        // Plain substring checks anywhere in the string, so "a/b.m3u8?t=1" counts as direct, while
        // "a/play?id=1" goes to the parse endpoint.
        return url.contains(".asx")
                || url.contains(".mp4")
                || url.contains(".m3u8")
                || url.contains(".flv")
                || url.contains(".mkv");
    }

    /**
     * 获取窗口物理尺寸
     *
     * @param window 窗口
     * @return 尺寸数组
     */
    public static Integer[] getWidthAndHeight(Window window) {
        // Callers get null rather than an array when there is no window.
        if (null == window) {
            return null;
        }

        Integer[] widthAndHeight = new Integer[2];
        DisplayMetrics metrics = new DisplayMetrics();
        // include: navigation bar, caption bar (if present), status bar and other screen
        // decorations (such as "Share to" heads-up display on some TV devices).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getRealMetrics reports the full display including system decorations; the older
            // branch uses getMetrics, which can report a smaller area.
            window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        // Index 0 holds the width and index 1 the height, both in pixels.
        widthAndHeight[0] = metrics.widthPixels;
        widthAndHeight[1] = metrics.heightPixels;
        return widthAndHeight;
    }


    /**
     * Wires the popup's close icon, fills its grid from vipVideoUrlLists, and makes each tapped
     * cell post PLAY_START with the group's jxUrl as parse prefix.
     */
    private void handleListView(View contentView,VideoUrl videoUrl) {

        RecyclerView rvVideoInfor = contentView.findViewById(R.id.rv_video_infor);
        ImageView imDiss = contentView.findViewById(R.id.im_diss);

        imDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow消失
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvVideoInfor.setLayoutManager(layoutManager);


        // The grid manager replaces the linear one set just above, so the list shows four columns.
        int spanCount = 4;
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        rvVideoInfor.addItemDecoration(new SpaceDecoration(2, 2, false));
        rvVideoInfor.setLayoutManager(gridLayoutManager);
        rvVideoInfor.setNestedScrollingEnabled(false);

        // Padding with placeholder entries. The bound 70 - size is re-read after every add, so the
        // gap closes by two per pass: starting from 10 entries it adds 30, and from 0 it adds 35.
        if(vipVideoUrlLists.size()<100){
            for (int i = 0;i<70-vipVideoUrlLists.size();i++){
                vipVideoUrlLists.add(new vipVideoUrlList(true));
            }
        }


        horizontalListViewAdapter = new HorizontalListViewAdapter(vipVideoUrlLists);
        rvVideoInfor.setAdapter(horizontalListViewAdapter);

        horizontalListViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // popupWindow消失
                mListPopWindow.dissmiss();

                // The position indexes the unpadded list from the event; initPopWind copied it
                // first and in order, so its entries line up with the first cells.
                vipVideoUrlList vipVideoUrlList = videoUrl.vipVideoUrlLists.get(position);

                BaseApplication.showToast("开始播放:"+vipVideoUrlList.vTitle);

                // Handled by onAllEvent on the main thread, which releases the player and plays or
                // parses this URL.
                EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, new JxBean(videoUrl.jxUrl, vipVideoUrlList.vUrl)));

            }
        });
    }

    private void initPlayView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Components go onto the controller before it is attached to mVideoView at the
            // setVideoController call below.
            StandardVideoController controller = new StandardVideoController(this);
            //根据屏幕方向自动进入/退出全屏
            controller.setEnableOrientation(true);

            prepareView = new DmPrepareView(this);
            prepareView.setParseErroOnClickListener(this);
            prepareView.initParseView();
            //准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            Glide.with(this).load(R.drawable.bg1).into(thumb);
            controller.addControlComponent(prepareView);


            dmCompleteView = new DmCompleteView(this);
            dmCompleteView.setCompleteListener(this);
            controller.addControlComponent(dmCompleteView);

            //错误界面
            controller.addControlComponent(new DmErrorView(this));

            //标题栏
            TitleView titleView = new TitleView(this);
            controller.addControlComponent(titleView);


            boolean isLive = intent.getBooleanExtra("isLive", false);
            controller.addControlComponent(new LiveControlView(this));
            controller.addControlComponent(new GestureView(this));
            // For a live stream (isLive true) the controller cannot change the playback position.
            controller.setCanChangePosition(!isLive);
            title = intent.getStringExtra("title");
            titleView.setTitle(title);

            mVideoView.setVideoController(controller);

            String url = intent.getStringExtra("url");
            // When started as a VIEW intent without the "url" extra, the intent's data URI is
            // resolved to a path and played instead.
            if (TextUtils.isEmpty(url) && Intent.ACTION_VIEW.equals(intent.getAction())) {
                url = IntentUriHelper.getPathFromUri(this, intent.getData());
            }
            mVideoView.setUrl(url);
            mVideoView.addOnStateChangeListener(mOnStateChangeListener);
            mVideoView.start();
        }


        //其他播放地址试看按钮
        final EditText urlInput = findViewById(R.id.et_other_video);
        // Release first so the typed URL starts on a fresh player rather than on top of the
        // current stream.
        findViewById(R.id.btn_start_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.release();
                mVideoView.setUrl(urlInput.getText().toString());
                mVideoView.start();
            }
        });

    }

    /**
     * Only logs the decoded width and height once playback reaches STATE_PLAYING; player-state
     * changes are ignored.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == VideoView.STATE_PLAYING) {
                int[] videoSize = mVideoView.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    /**
     * Click counter for mirroring: an even value turns mirroring on, an odd one off.
     */
    private int mirrorToggle = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player;
    }

    /**
     * Dispatches on the clicked view's id; ids not listed do nothing.
     */
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mute:
                mVideoView.setMute(!mVideoView.isMute());
                break;
            case R.id.mirror_rotate:
                // Post-increment tests the old value: the first click sees 0 and mirrors, the
                // second sees 1 and un-mirrors.
                mVideoView.setMirrorRotation(mirrorToggle++ % 2 == 0);
                break;
            case R.id.screen_shot:
                ImageView imageView = findViewById(R.id.iv_screen_shot);
                imageView.setImageBitmap(mVideoView.doScreenShot());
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
            case R.id.scale_match_parent:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
                break;
            case R.id.scale_original:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
                break;
            case R.id.scale_center_crop:
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                break;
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
            default:
                break;
        }
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onRateChange(String rate) {
        // The rate text is parsed as a float, for example "1.5" sets 1.5x; text that is not a
        // number throws NumberFormatException.
        mVideoView.setSpeed(Float.valueOf(rate));
    }


    /**
     * Sends a GET with no parameters to the given URL. A JSON reply with code "200" sets the
     * prepare view to success and plays its "url" field; any other code, a reply missing either
     * key, unparsable text or a request failure sets PARSE_FAILURE.
     */
    public void apiJx(String url) {
        Log.i("jiex",url);
        HashMap<String, Object> params = new HashMap<>();
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl(url);
        builder.setParams(params);
        builder.setSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(String response) {

                Log.i("jiex",response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    // Read before the code is checked, so a reply without "url" fails through
                    // JSONException even when code is "200".
                    String playUrl = object.getString("url");
                    // getString also turns a numeric JSON code into text, so both 200 and "200"
                    // pass.
                    if (code.equals("200")) {
                        prepareView.setParseStatus(DmPrepareView.PARSE_SUCCESS);
                        prepareView.hideParseLoading();
                        mVideoView.setUrl(playUrl);
                        mVideoView.start();
                    } else {
                        prepareView.setParseStatus(DmPrepareView.PARSE_FAILURE);
                    }
                } catch (JSONException e) {
                    prepareView.setParseStatus(DmPrepareView.PARSE_FAILURE);
                    e.printStackTrace();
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


    /**
     * Packs the three extras that initPlayView reads: "url", "isLive" and "title".
     */
    public static void start(Context context, String url, String title, boolean isLive) {
        Intent intent = new Intent(context, LivePlayerActivityJava.class);
        intent.putExtra("url", url);
        intent.putExtra("isLive", isLive);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    public void parseErroClick() {
        // Reposting the last bean sends it through onAllEvent again, which releases the player and
        // repeats the direct play or the parse.
        if (jxBean != null) {
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }


    @Override
    public void completeClick() {
        if (jxBean != null) {
            EventBus.getDefault().post(new MessageEvent(MessageStatus.PLAY_START, jxBean));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only a player still preparing is released on pause; one that is playing or paused is
        // left as it is.
        if (mVideoView.getCurrentPlayState() == VideoView.STATE_PREPARING) {
            mVideoView.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player release, event unregistration and each page's own cleanup all happen when the
        // activity is destroyed.
        mVideoView.release();
        EventBus.getDefault().unregister(this);
        for (BaseProgressView page : viewpageData) {
            page.onDestroy();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before the player and pager are built; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mVideoView =  findViewById(R.id.player);
        viewpager = findViewById(R.id.viewpager);
        tb_layout = findViewById(R.id.tb_layout);
        im_live = findViewById(R.id.im_live);
        flWebView =   findViewById(R.id.fl_web_view);
        initPlayView();
        initViewlayout();
        NoticeWebLauncher.showRandomSites(this, flWebView);
    }

    /**
     * Reads title, which initPlayView sets, so it must run after initPlayView. The lookups of
     * viewpager, tb_layout and im_live repeat those in initView.
     */
    private void initViewlayout() {
        viewpager = findViewById(R.id.viewpager);
        tb_layout = findViewById(R.id.tb_layout);
        im_live = findViewById(R.id.im_live);
        //标题
        tv_tile = findViewById(R.id.tv_tile);
        tv_tile.setText("【" + title + "】");

        Glide.with(this).load(R.drawable.live_douy).into(im_live);


        // Tab title and page are added at the same index so the pager title at position 0 is "详情".
        subData.add("详情");
        videoInfoBase = new LiveVideoInfoBase(this,title);
        viewpageData.add(videoInfoBase);

        viewpager.setAdapter(new myPagerAdapter());

        tb_layout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new PageChangeListener());
        tb_layout.setTabGravity(TabLayout.GRAVITY_FILL); //设置tab模式
        tb_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Page 0 is loaded by hand because selecting the initial page does not go through
        // onPageSelected.
        viewpageData.get(0).initData();

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int position) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Runs initData each time a page is selected, including pages visited before.
         */
        public void onPageSelected(int position) {
            viewpageData.get(position).initData();
        }

    }

    /**
     * Shows the prebuilt rootView of each page. instantiateItem returns the view itself, so
     * isViewFromObject is an identity check.
     */
    public class myPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewpageData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subData.get(position).toString();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BaseProgressView page = viewpageData.get(position);
            // The removed page is unregistered from EventBus; instantiateItem does not register it
            // again.
            EventBus.getDefault().unregister(page);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = viewpageData.get(position).rootView;
            container.addView(view);

            return view;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllEvent(MessageEvent event) {

        // Event codes handled: resource dialog, start playback, 1004 closes the episode popup, and
        // 1003 opens it from a VideoUrl payload; other codes are ignored.
        switch (event.message) {
            // 显示视频资源弹窗
            case MessageStatus.PLAY_CHANGE_RESOUCE:
                if (videoResourceDialog != null) {
                    videoResourceDialog.show();
                }
                break;
            // 开始播放
            case MessageStatus.PLAY_START:
                // The current stream is released and the parse view reset before the new source is
                // chosen.
                mVideoView.release();
                Log.i("wwh","PLAY_START2000");

                prepareView.resetParseView();

                JxBean jxBean = (JxBean) event.object;
                this.jxBean = jxBean;
                if (checkVideoFormat(jxBean.url)) {//郁闷，有些资源以https开头，又能播放，服，是真的服
                    Log.i("wwh","PLAY_START"+jxBean.url);
                    standardVideoFormat(jxBean.url);
                } else {
                    prepareView.showParseLoading();
                    // Prefix and URL are joined with nothing between them: jxUrl "A" and url "B"
                    // request "AB". The result arrives later through apiJx's callbacks.
                    apiJx(jxBean.jxUrl + jxBean.url);
                }
                Log.i("wwh","PLAY_START3333"+jxBean.url);
                break;
            // 关闭选集弹窗
            case 1004:
                if (mListPopWindow!=null){
                    mListPopWindow.dissmiss();
                }
                break;
            // 打开选集弹窗
            case 1003:
                // Cleared first so entries from an earlier popup do not pile up before initPopWind
                // copies the new ones.
                vipVideoUrlLists.clear();
                VideoUrl  videoUrl = (VideoUrl) event.object;
                initPopWind(tb_layout,videoUrl);
                break;
        }

    }

    /**
     * Moves the prepare view through loading to success, the same end state as a successful parse,
     * then plays the URL directly.
     */
    private void standardVideoFormat(String url) {
        prepareView.showParseLoading();
        prepareView.setParseStatus(DmPrepareView.PARSE_SUCCESS);
        prepareView.hideParseLoading();
        mVideoView.setUrl(url);
        mVideoView.start();
    }



    /**
     * Copies the episode entries, builds the grid inside the inflated layout, and shows it
     * full-width under parent, 20 px lower. The popup is kept in mListPopWindow so an item tap or
     * event 1004 can dismiss it.
     */
    private void initPopWind(View parent, VideoUrl videoUrl) {
        vipVideoUrlLists.addAll(videoUrl.vipVideoUrlLists);

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_wind_info, null);


        handleListView(contentView,videoUrl);

        CustomPopWindow.PopupWindowBuilder popBuilder =  new CustomPopWindow.PopupWindowBuilder(this);
        popBuilder.setView(contentView);
        //动态设置宽度
        popBuilder.size(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomPopWindow popWin = popBuilder.create();

        //show时可设置偏移
        popWin.showAsDropDown(parent,0,20);
        mListPopWindow=popWin;

    }


}
