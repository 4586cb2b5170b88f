/*
 * Builds the home screen: a toolbar with history, menu and search entries, a scrolling notice
 * strip and five tabbed pages in a ViewPager. The pages are BaseProgressView objects, not
 * fragments: the pager adds each page's rootView, and a page's initData runs when it is selected,
 * with the first page started by hand. The selected tab's text is scaled up, tracked through
 * oldTab and oldView. Events 1001 and 1002 switch the toolbar between a solid colour with dark
 * icons and a given colour with white icons.
 */
package cc.fenvatec.fragement;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.base.BaseFragment;
import cc.fenvatec.base.BaseProgressView;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.base.VideoListPage;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.response.LiveHomeVO;
import cc.fenvatec.net.IHttpCallBack;
import cc.fenvatec.net.IResponse;
import cc.fenvatec.ui.HistoryAc;
import cc.fenvatec.ui.SearchAc;
import cc.fenvatec.ui.weight.AdvertView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lordavo.robot.core.net.HttpRequest;
import com.lordavo.robot.core.net.HttpRequestBuilder;
import com.lordavo.robot.core.net.callback.FailureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFg extends BaseFragment {

    @BindView(R.id.iv_banner_head_bg)
    ImageView ivBannerHeadBg;
    @BindView(R.id.viewPager)
    ViewPager viewpager;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;

    @BindView(R.id.ll_hs)
    LinearLayout ll_hs;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tv_menu)
    ImageView tvMenu;
    @BindView(R.id.ad_select)
    AdvertView ad_select;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The last selected tab and its text view, so the next selection can shrink the old text back
     * to normal size.
     */
    private TabLayout.Tab oldTab;
    private View oldView;

    /**
     * Pages and titles are matched by index, so both lists must hold the same count in the same
     * order.
     */
    List<BaseProgressView> viewpageData = new ArrayList<>();
    List<String> subData = new ArrayList<>();

    private int mPosition;
    private ArrayList<Fragment> mFragments;


    /**
     * Set by event 1001 and cleared by 1002, so repeated 1001 events do nothing until a 1002
     * arrives.
     */
    boolean toolbarColored;


    @OnClick({R.id.ll_hs, R.id.ll_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_menu:
                sendMessage(new MessageEvent(MessageStatus.OFF_MENU, null));
                break;
            case R.id.ll_hs:
                // Opens the history screen with no extras.
                GoIntentSerializable(context, HistoryAc.class, null);

                break;

        }
    }

    @OnClick({R.id.ll_select})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
                GoIntentSerializable(context, SearchAc.class, null);
                break;
        }
    }

    @Override
    public int initView() {
        return R.layout.home_fg;
    }

    @Override
    public void initData() {
        super.initData();
        initImmersionBar();
        List<String> notices = new ArrayList<>();
        // The notice strip is filled only when the notice map holds entry 32; otherwise it gets an
        // empty list.
        if (App.getInstance().noticeBeans != null && App.getInstance().noticeBeans.get(32) != null) {
            String content = App.getInstance().noticeBeans.get(32).content;
            // Each comma-separated piece becomes one strip item; split drops trailing empty
            // pieces, so "a,b," gives two items.
            String[] split = content.split(",");

            for (String s : split) {
                notices.add(s);
            }
        }
        ad_select.setData(notices);
        ad_select.setOnItemClickListener(new AdvertView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Map<String, Object> map = new HashMap<>();
                // SearchAc receives the tapped text under name and the whole notice list under
                // strList.
                map.put("name", notices.get(position));
                map.put("strList", notices);
                GoIntentSerializable(context, SearchAc.class, map);

            }
        });

        // Titles in tab order; the page at the same index below gets this title.
        subData.add("推荐");
        subData.add("电影");
        subData.add("电视剧");
        subData.add("动漫");
        subData.add("综艺");

        // The first tab is HomeFragment and the other four are VideoListPage objects whose second
        // argument runs 1, 2, 4, 3 against the titles, so reorder titles and pages together.
        viewpageData.add(new HomeFragment(getContext()));
        viewpageData.add(new VideoListPage(getContext(), 1));
        viewpageData.add(new VideoListPage(getContext(), 2));
        viewpageData.add(new VideoListPage(getContext(), 4));
        viewpageData.add(new VideoListPage(getContext(), 3));
        viewpager.setAdapter(new myPagerAdapter());
        // setupWithViewPager builds one tab per page and takes each tab's text from getPageTitle.
        tbLayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new PageChangeListener());
        tbLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tbLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The page change listener does not fire for the page shown at start, so the first page is
        // initialised by hand.
        viewpageData.get(0).initData();
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the tab already recorded does nothing, which keeps the manual call
                // below from scaling it twice.
                if (tab != oldTab) {
                    oldTab = tab;
                    if (oldView != null) {
                        oldView.animate().scaleX(1f).scaleY(1f).start();
                    }
                    LinearLayout layout = tab.view;
                    // Clipping is turned off so text scaled to 1.2 is not cut at the tab's edges.
                    layout.setClipChildren(false);
                    layout.setClipToPadding(false);
                    // Takes the tab view's second child as its text; a different tab layout would
                    // scale the wrong view or fail.
                    View tabText = layout.getChildAt(1);
                    tabText.animate().scaleX(1.2f).scaleY(1.2f).start();
                    mPosition = tab.getPosition();
                    oldView = tabText;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tbLayout.addOnTabSelectedListener(onTabSelectedListener);

        // The first tab is already selected before the listener is added, so it is passed in by
        // hand to get its enlarged text.
        TabLayout.Tab tab = tbLayout.getTabAt(0);

        if (tab != null) {
            onTabSelectedListener.onTabSelected(tab);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page is told the fragment is ending, since the pages are plain objects this
        // fragment owns.
        for (BaseProgressView page : viewpageData) {
            page.onDestroy();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs on every selection, not only the first, so returning to a tab calls that page's
            // initData again.
            viewpageData.get(position).initData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    @Override
    public void getActivityMsgEvent(MessageEvent event) {
        // 1001 switches to a solid toolbar with dark icons once. toolbarColored blocks repeats until 1002
        // restores the given colour with white icons. event.object must be an Integer, and 0 is
        // mapped to white.
        switch (event.message) {
            case 1001:
                if (!toolbarColored) {
                    int color = ((int) event.object);
                    if (color == 0) {
                        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                        ivBannerHeadBg.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        toolbar.setBackgroundColor(((int) event.object));
                        ivBannerHeadBg.setBackgroundColor(((int) event.object));
                    }
                    // Dark menu icon, status bar icons and tab text go with the solid toolbar.
                    initIconBlack();
                    Log.e("hhd3","(Integer) event.object:"+event.object);
                    toolbarColored = true;
                }
                break;
            case 1002:
                // 1002 applies whether or not a 1001 came first, and lets the next 1001 take
                // effect again.
                toolbarColored = false;
                // Here the colour is used as given; 0 is not mapped to white as it is for 1001.
                ivBannerHeadBg.setBackgroundColor(((int) event.object));
                toolbar.setBackgroundColor(((int) event.object));
                initIconWhite();
                Log.e("hhd2"," OFF_ss2 (Integer) event.object:"+event.object);
                break;
        }
    }

    public void initIconWhite() {
        tvMenu.setImageResource(R.drawable.ic_new_home_cd_w);
        // statusBarDarkFont(false) gives light status bar icons to match the white menu icon and
        // tab text.
        ImmersionBar.with(this).statusBarDarkFont(false)
                .init();
        // Normal and selected text share one colour, so only the scale marks the selected tab.
        tbLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
    }

    public void initIconBlack() {
        tvMenu.setImageResource(R.drawable.ic_new_home_cd_b);

        //判断当前 OEM 手机是否支持状态栏暗色
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .init();
        }
        // Tab text turns black even on devices where the status bar icons could not be darkened.
        tbLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor("#000000"));
    }

    public class myPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's root view itself, so identity is the test.
            return view == o;
        }

        @Override
        public int getCount() {
            return viewpageData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseProgressView page = viewpageData.get(position);
            View viewpage = page.rootView;
            // The root view is attached as it is and must have no other parent, which destroyItem
            // keeps true by removing it.
            container.addView(viewpage);
            return viewpage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BaseProgressView page = viewpageData.get(position);
            // A page leaving the pager's kept range is unregistered from EventBus; instantiateItem
            // does not register it again.
            EventBus.getDefault().unregister(page);
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from subData at the same index, as filled in initData.
            return subData.get(position).toString();
        }
    }


    /**
     * Requests the home list with no parameters; an unsuccessful reply shows its msg as a toast
     * and a transport failure shows a fixed toast.
     */
    public void apiGetHome() {
        HashMap<String, Object> params = new HashMap<>();
        HttpRequestBuilder builder = HttpRequest.newBuilder();
        builder
                .setUrl("webvip/v3/app/homeList")
                .setParams(params)
                .setSuccessListener(new IHttpCallBack<IResponse<List<LiveHomeVO>>>() {
                    @Override
                    public void onSuccess(IResponse<List<LiveHomeVO>> response) {

                        if (!response.isSuccess()) {
                            BaseApplication.showToast(response.msg);
                            return;
                        }


                    }
                }).
                setFailureListener(new FailureListener() {
                    @Override
                    public void onFailure() {
                        BaseApplication.showToast("加载失败 ");

                    }
                }).build().get();
    }

}
