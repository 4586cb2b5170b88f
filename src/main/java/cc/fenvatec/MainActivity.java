/*
 * Runs the app's main screen. Three bottom-navigation fragments share the container fl_cont and
 * are switched by hiding and showing them. A drawer that users cannot swipe open holds shortcuts:
 * some start category screens, and one fetches a list for logged-in users before opening the
 * player screen. Another shortcut swaps the global player factory. The activity is registered on
 * the default EventBus from onCreate until onDestroy. Through it, events can show an error dialog,
 * open the drawer or save playback progress. On creation it may also show a notice dialog and an
 * update dialog, and it starts NoticeWebLauncher.
 */
package cc.fenvatec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseFragment;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.bean.response.SortBean;
import cc.fenvatec.bean.response.VideoInfo;
import cc.fenvatec.dao.DaoManager;
import cc.fenvatec.fragement.CompetitionFg;
import cc.fenvatec.fragement.HomeFg;
import cc.fenvatec.fragement.MyFg;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.ui.HuYaTypeInfoAc;
import cc.fenvatec.ui.HuyaTypeAc;
import cc.fenvatec.ui.LoginAc;
import cc.fenvatec.ui.PlayerActivityJava;
import cc.fenvatec.ui.VideoPlayAc;
import cc.fenvatec.ui.dialog.ErrorDialog;
import cc.fenvatec.ui.dialog.NoticeDialog;
import cc.fenvatec.ui.dialog.ScanUpdateDialog;
import cc.fenvatec.util.AppHelper;
import cc.fenvatec.util.BlurImageLoader;
import cc.fenvatec.util.ImageSource;
import cc.fenvatec.util.NoticeWebLauncher;
import cc.fenvatec.util.PrefsStore;
import cc.fenvatec.util.UpdateHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.util.common.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The activity is its own click listener for the drawer shortcuts and its own DrawerListener,
 * registered in onCreate; of the drawer callbacks, only onDrawerClosed does any work.
 */
public class MainActivity extends AppCompatActivity implements DrawerLayout.DrawerListener, View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * The fragment that showFragment last made visible, or null before the first call;
     * showFragment hides it when another fragment class is requested.
     */
    private BaseFragment currentFragment;
    private ImageView ivBg;
    TextView tv_app_name;
    LinearLayout ll_tv;
    LinearLayout ll_lol;
    LinearLayout ll_gd;
    LinearLayout ll_yqk;
    LinearLayout ll_video_change;
    TextView tv_version;
    TextView textView;
    DrawerLayout drawer;
    /**
     * Maps the three menu ids to fragment classes. Returning true marks the tapped item as
     * selected; any other id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home: {
                    showFragment(HomeFg.class);
                    return true;
                }
                case R.id.navigation_dashboard: {
                    showFragment(CompetitionFg.class);
                    return true;
                }
                case R.id.navigation_notifications: {
                    showFragment(MyFg.class);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * The container passed to NoticeWebLauncher.showAllSites at the end of onCreate.
     */
    private LinearLayout flWebView;

    /**
     * Each fragment is added under its class name as the tag, so this method keeps at most one
     * instance per class and reuses it after the first time. Missing fragments are built through
     * the no-argument constructor by reflection. Any exception is printed and gives false, with no
     * commit. For example, with HomeFg current, showFragment(MyFg.class) hides HomeFg, creates and
     * adds MyFg, makes it current and returns false; calling it again with MyFg gives true.
     */
    public boolean showFragment(Class<? extends BaseFragment> cls) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BaseFragment fgToShow = null;
            if (currentFragment != null) {
                // Hiding only when the class differs avoids hiding and showing the same fragment
                // in one transaction when its tab is tapped again.
                if (currentFragment.getClass() != cls) {
                    transaction.hide(currentFragment);
                }
            }
            // The lookup relies on the tag written by the add below, which is the class name.
            fgToShow = (BaseFragment) fragmentManager.findFragmentByTag(cls.getName());
            if (fgToShow == null) {
                fgToShow = cls.newInstance();
            }
            if (!fgToShow.isAdded()) {
                transaction.add(R.id.fl_cont, fgToShow, fgToShow.getClass().getName());
                transaction.show(fgToShow);
            } else {
                transaction.show(fgToShow);
            }
            // The result is true only when the requested fragment was already current, which lets
            // callers tell a repeated tap from a real switch.
            boolean isReShowBefore = currentFragment == fgToShow;
            if (!isReShowBefore) currentFragment = fgToShow;
            transaction.commit();
            return isReShowBefore;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Delivery on the main thread lets the handler open dialogs and touch views directly; events
     * arrive only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllEvent(MessageEvent event) {
        int message = event.message;
        switch (message) {
            // Event 7000 shows ErrorDialog only when AppHelper.isCheckEnabled() is true. The
            // notice is read once, when the event arrives, and its content is opened as a URI with
            // ACTION_VIEW; a null notice or content shows a toast instead.
            case 7000: {
                if (AppHelper.isCheckEnabled()) {
                    NoticeBean notice = AppHelper.getNotice();
                    ErrorDialog errorDialog = new ErrorDialog(MainActivity.this);
                    errorDialog.show();
                    errorDialog.setOnUpGredeCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (notice != null) {
                                String content = notice.content;
                                if (content == null) {
                                    BaseApplication.showToast("下载地址为null 请联系管理员！");
                                    return;
                                }
                                Uri uri = Uri.parse(content);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                BaseApplication.showToast("is null ");
                            }
                        }
                    });
                }
            }
            break;
            case MessageStatus.MEMORY_PROGRESS: {
                // The event's object is cast straight to MemoryState, so any other payload for
                // this code throws ClassCastException.
                PlayerActivityJava.MemoryState memory = (PlayerActivityJava.MemoryState) event.object;
                savaVideo(memory);
            }
            break;
            case 1000: {
                // Events are the only way the drawer opens in code, because onCreate locks it
                // closed against swipes; a programmatic openDrawer still works while it is locked.
                drawer.openDrawer(Gravity.START);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_video_change:
                // The list order decides the switch below: position 0 is Ijk, 1 is Exo, 2 is the
                // platform MediaPlayer. The window title gets the chosen name as a suffix.
                new XPopup.Builder(this)
                        .atView(ll_video_change)//依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(new String[]{"IjkPlayer", "ExoPlayer", "MediaPlayer"}, null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                VideoViewConfig config = VideoViewManager.getConfig();
                                try {
                                    // 通过反射替换播放器内核
                                    Field factoryField = config.getClass().getDeclaredField("mPlayerFactory");
                                    factoryField.setAccessible(true);
                                    PlayerFactory playerFactory = null;
                                    switch (position) {
                                        case 0:
                                            playerFactory = IjkPlayerFactory.create();
                                            setTitle(getResources().getString(R.string.app_name) + " (IjkPlayer)");
                                            break;
                                        case 1:
                                            playerFactory = ExoMediaPlayerFactory.create();
                                            setTitle(getResources().getString(R.string.app_name) + " (ExoPlayer)");
                                            break;
                                        case 2:
                                            playerFactory = AndroidMediaPlayerFactory.create();
                                            setTitle(getResources().getString(R.string.app_name) + " (MediaPlayer)");
                                            break;
                                    }
                                    factoryField.set(config, playerFactory);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
                break;
            // The ll_yqk and ll_lol entries both open HuYaTypeInfoAc, passing a string "id" and a
            // display "title" as extras; only the values differ.
            case R.id.ll_yqk: {
                Intent intent = new Intent(MainActivity.this, HuYaTypeInfoAc.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "2135");
                bundle.putString("title", "一起看");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.ll_lol:{
                Intent intent = new Intent(MainActivity.this, HuYaTypeInfoAc.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "1");
                bundle.putString("title", "英雄联盟");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.ll_gd: {
                // Opens the category screen without extras.
                startActivity(new Intent(MainActivity.this, HuyaTypeAc.class));
            }
            break;
            case R.id.ll_tv: {
                // getTvList dereferences App.getLoginUser(), so it must only run after this check. A
                // user who is not logged in goes to LoginAc, and nothing is fetched.
                if (App.getLoginUser() == null) {
                    startActivity(new Intent(MainActivity.this, LoginAc.class));
                    return;
                }
                getTvList();
            }
            break;
        }
    }

    /**
     * Posts the logged-in user's id to webvip/v1/app/newList. The loading dialog opened first is
     * dismissed in both the success and the failure callback. A successful response passes its
     * list to VideoPlayAc as the "sortBeans" extra; an unsuccessful one shows the server's
     * message.
     */
    private void getTvList() {
        LoadingDialog.showMessage(this, "加载中...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", App.getLoginUser().id);
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder.setUrl("webvip/v1/app/newList");
        builder.setParams(map);
        builder.setSuccessListener(new IHttpCallBack<IResponse<List<SortBean>>>() {
            @Override
            public void onSuccess(IResponse<List<SortBean>> response) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    List<SortBean> data = response.data;
                    Intent intent = new Intent(MainActivity.this, VideoPlayAc.class);
                    Bundle bundle = new Bundle();
                    // The cast assumes the list object that the response parser creates implements
                    // Serializable; otherwise it throws ClassCastException before the intent is
                    // built.
                    bundle.putSerializable("sortBeans", (Serializable) data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    BaseApplication.showToast(response.message);
                }
            }
        });
        builder.setFailureListener(new FailureListener() {
            @Override
            public void onFailure() {
                BaseApplication.showToast("加载失败");
                LoadingDialog.dismiss();
            }
        });
        // Sends the request; the callbacks above run later, when the response or failure arrives.
        builder.build().post();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);

        // The fragment manager must be set before the first showFragment call, or that call throws
        // inside its try block and shows nothing.
        fragmentManager = getSupportFragmentManager();
        showFragment(HomeFg.class);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer);
        ll_tv = findViewById(R.id.ll_tv);
        ll_yqk = findViewById(R.id.ll_yqk);
        ll_lol = findViewById(R.id.ll_lol);
        ll_gd = findViewById(R.id.ll_gd);
        tv_app_name = findViewById(R.id.tv_app_name);
        ll_video_change = findViewById(R.id.ll_video_change);
        ll_video_change.setOnClickListener(this);
        ll_tv.setOnClickListener(this);
        ll_yqk.setOnClickListener(this);
        ll_lol.setOnClickListener(this);
        ll_gd.setOnClickListener(this);
        // Locked closed, the drawer cannot be swiped open; it opens only through event 1000 and is
        // closed by any key press in onKeyDown.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.addDrawerListener(this);
        ivBg = findViewById(R.id.iv_bg);
        flWebView = findViewById(R.id.fl_web_view);
        tv_version = findViewById(R.id.tv_version);
        tv_version.setText("当前版本：" + UpdateHelper.getVersionName(this));
        tv_app_name.setText(AppHelper.getAppName());
        tv_version.setOnClickListener(this);
        // A null tint list keeps the menu icons' own colours instead of tinting them.
        navView.setItemIconTintList(null);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //这里写检查notice
        NoticeBean notice0 = App.getNotice(0);
        if (notice0 != null) {
            if (isShow(notice0.name)) {
                final NoticeDialog noticeDialog = new NoticeDialog(this);
                boolean isNoticeChecked = PrefsStore.getBoolean("isNoticeChecked");

                String msg = PrefsStore.getStringOrDefault("msg", "");
                Log.e("NoticeDialog", "TAG 1----" + msg.length());
                final String content0 = notice0.content;
                if (!isNoticeChecked) {
                    noticeDialog.show();
                    noticeDialog.setOnUpGredeCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                        }
                    });
                    PrefsStore.putString("msg", content0);
                    noticeDialog.setMessage(content0);
                } else if (msg.length() != content0.length()) {
                    PrefsStore.putBoolean("isNoticeChecked", false);
                    noticeDialog.show();
                    Log.e("NoticeDialog", "TAG msg ----" + msg.length());
                    PrefsStore.putString("msg", content0);
                    Log.e("NoticeDialog", "TAG msg2 ----" + PrefsStore.getStringOrDefault("msg", "").length());
                    noticeDialog.setOnUpGredeCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                        }
                    });
                    noticeDialog.setMessage(content0);
                } else noticeDialog.dismiss();
            }

        }

        // The dialog appears whenever the notice name is not exactly equal to the installed
        // version name, whichever of the two is newer.
        NoticeBean notice = AppHelper.getNotice();
        if (notice != null) {
            //当前版本
            String version = UpdateHelper.getVersionName(this);
            if (!notice.name.equals(version)) {
                final ScanUpdateDialog updateDialog = new ScanUpdateDialog(this);
                updateDialog.show();
                updateDialog.setMessage(notice.remark);
                updateDialog.setOnUpGredeCLick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });
                updateDialog.setOnUpGredeCLick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download address is read from the notice when the button is tapped;
                        // a null address shows a toast instead of starting a view intent.
                        String content = notice.content;
                        if (content == null) {
                            BaseApplication.showToast("下载地址为null 请联系管理员！");
                            return;
                        }
                        Uri uri = Uri.parse(content);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
        }

        NoticeWebLauncher.showAllSites(this, flWebView);

        // Stores the current time in milliseconds in a static field of NoticeWebLauncher, right
        // after the sites are shown.
        NoticeWebLauncher.lastVisitTime = new Date().getTime();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first back press always shows the toast.
     */
    private long mExitTime;

    /**
     * Returns the text before '&' only when splitting gives exactly two parts. "News&1" gives
     * "News". "News&" gives "", because split drops the trailing empty string and leaves one part.
     * "a&b&c" also gives "".
     */
    private String getTitle(String noticeName) {
        String[] split = noticeName.split("\\&");
        if (split != null && split.length == 2) {
            return split[0];
        } else return "";
    }

    /**
     * True only for exactly two parts whose second part is "1": "News&1" is true; "News&0",
     * "News&" and "a&b&1" are false.
     */
    private boolean isShow(String noticeName) {
        String[] split = noticeName.split("\\&");
        if (split != null && split.length == 2) {
            return split[1].equals("1");
        } else return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed while the drawer is open closes it and then still goes on to the
        // superclass handling.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A second back press within 2000 ms of the toast ends the process. For example, a
                // press at 10000 shows the toast and stores 10000; a press at 11500 is 1500 ms
                // later, so System.exit(0) runs.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    BaseApplication.showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else System.exit(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty so the framework's back handling does not finish the activity; back presses are
     * handled only in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Reloads the blurred background image from ImageSource each time the drawer finishes
        // closing.
        BlurImageLoader.loadBlurred(ivBg, ImageSource.getImage());
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Updates the stored progress of a video that already exists, found by its detail id. If no
     * row matches, nothing is inserted and the progress is dropped. The event handler calls this
     * on the main thread, so the database update runs there.
     */
    public void savaVideo(PlayerActivityJava.MemoryState memory) {

        Log.i("wwh", "savaVideo memory = " + memory.toString());
        VideoInfo videoInfo = DaoManager.videoInfoDao.getByDetailId(memory.id);
        if (videoInfo != null) {
            videoInfo.setMemoryIndex(memory.memoryIndex);
            videoInfo.setResourcePosition(memory.resourcePosition);
            videoInfo.setMemoryProgressNew(memory.memoryProgress);
            DaoManager.videoInfoDao.update(videoInfo);
        }
    }
}
