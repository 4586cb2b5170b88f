/*
 * Builds a vertical list with a banner header and ties two colour effects to it. While banner
 * pages slide, the header background image is tinted by blending the colours BannerColorLoader
 * holds for neighbouring pages. As the list scrolls, a colour blended from transparent to
 * colorPrimary over bannerHeight is sent as MessageEvent 1001. Load-more requests are answered 2
 * seconds later, and the list is marked finished at 100 items. setmToolbar must be called before
 * initData, because addHeaderView reads the toolbar's layout height.
 */
package cc.fenvatec.fragement;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.fenvatec.R;
import cc.fenvatec.adapter.OneAdapter;
import cc.fenvatec.base.BaseFragment;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.util.BannerColorLoader;
import cc.fenvatec.util.ThemeStyle;

import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeOneFragment extends BaseFragment {

  /**
   * Created in initData before addHeaderView runs, since addHeaderView attaches the banner header
   * to it.
   */
  private OneAdapter mOneAdapter;
  @BindView(R.id.iv_banner_head_bg)
  ImageView iv_banner_head_bg;
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.frame)
  FrameLayout frame;

  /**
   * Holds count + 2 entries, one for each banner page including the wrap-around copies at both
   * ends. BannerColorLoader is built over this list and page indexes are looked up in it.
   */
  private List<ThemeStyle> colorList = new ArrayList<>();
  private BannerColorLoader imageLoader;
  private Banner banner;
  private List<String> mItemList = new ArrayList<>();
  private List<String> mImages = new ArrayList<>();
  /**
   * True until the first onPageSelected, which is the only one that paints the header colour
   * directly.
   */
  private boolean isInit = true;
  /**
   * Number of banner images, set in addHeaderView. The page listener's modulo arithmetic reads it
   * when callbacks fire.
   */
  private int count;
  /**
   * Scroll distance over which the list's colour goes from transparent to colorPrimary: the
   * banner's height minus the toolbar's height and the status bar's height.
   */
  private int bannerHeight;
  private Toolbar mToolbar;

  /**
   * 延迟2秒后结束加载更多
   */
  private void scheduleLoadMore() {
    // new Handler() uses the calling thread's looper, so finishLoadMore runs on that thread 2000
    // ms later.
    new Handler().postDelayed(() -> {
      finishLoadMore();
    }, 2000);
  }

  private void addHeaderView() {

    // Clearing drops the four entries initData added, so the banner shows only the three images
    // added here.
    mImages.clear();
    mImages.add("https://dd-static.jd.com/ddimg/jfs/t1/211165/17/20454/159867/6255be77Ef1a57213/448241fc47d1261c.jpg");
    mImages.add("https://dd-static.jd.com/ddimg/jfs/t1/218409/8/16504/227019/6247c9c9E9c12f228/6b593fca1a240682.jpg");
    mImages.add("https://s4.ax1x.com/2022/02/22/HzM0tf.jpg");

    if (mImages == null || mImages.size() <= 0) {
      return;
    }
    // Passing the RecyclerView's parent with attachToRoot false gives the header proper layout
    // params. It is attached later through mOneAdapter.addHeaderView.
    View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, (ViewGroup) mRv.getParent(), false);
    banner = bannerView.findViewById(R.id.banner);
    // initBannerPageListener only needs banner to be set. Its callbacks read count and imageLoader when they
    // fire, so assigning those afterwards is fine.
    initBannerPageListener();
    count = mImages.size();
    colorList.clear();
    // Index 0 gets the last image, index count + 1 gets the first, and indexes 1..count get images
    // 0..count-1. With count = 3, indexes 0..4 hold images 2, 0, 1, 2, 0.
    for (int i = 0; i <= count + 1; i++) {
      ThemeStyle themeInfo = new ThemeStyle();
      if (i == 0) {
        themeInfo.setText(mImages.get(count - 1));
      } else if (i == count + 1) {
        themeInfo.setText(mImages.get(0));
      } else {
        themeInfo.setText(mImages.get(i - 1));
      }
      colorList.add(themeInfo);
    }
    imageLoader = new BannerColorLoader(colorList);
    banner.setImageLoader(imageLoader);
    //设置图片集合
    banner.setImages(mImages);
    banner.setBannerAnimation(Transformer.Default);
    banner.setDelayTime(3000);
    banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
      }
    });
    banner.start();
    mOneAdapter.addHeaderView(bannerView);
    ViewGroup.LayoutParams bannerLp = banner.getLayoutParams();
    ViewGroup.LayoutParams toolbarLp = mToolbar.getLayoutParams();
    // Example: banner 600 px, toolbar 150 px and status bar 60 px give bannerHeight = 390. Both
    // layout params must carry fixed pixel heights for this difference to mean a distance.
    bannerHeight = bannerLp.height - toolbarLp.height - ImmersionBar.getStatusBarHeight(getActivity());
  }

  /**
   * 完成
   */
  private void finishLoadMore() {
    // The list is declared ended only when it holds exactly 100 items. Any other size completes
    // this round and lets the adapter ask again.
    if (mItemList.size() == 100) {
      mOneAdapter.loadMoreEnd();
    } else {
      mOneAdapter.loadMoreComplete();
    }
  }

  private void initBannerPageListener() {
    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset > 1) {
          return;
        }
        //校正循环banner首尾页的位置
        if (position == 0) {
          // Page 0 is the wrap-around copy of the last image, so it is treated as page count.
          position = count;
        }
        // Positions past count map to 1, then the result is shifted by one modulo count. With
        // count = 3, position 2 gives (2 + 1) % 3 = 0 and blends colours 0 and 1. Position 0
        // becomes 3, which gives 1 and blends colours 1 and 2.
        int targetPosition = (position > count ? 1 : position);
        targetPosition = (targetPosition + 1) % count;
        int startColor = imageLoader.getVibrantLightColor(targetPosition);
        int endColor = imageLoader.getVibrantLightColor(targetPosition + 1);
        // blendARGB interpolates each channel, so offset 0 gives startColor, 1 gives endColor, and
        // 0.5 the midpoint.
        int blendColor = ColorUtils.blendARGB(startColor, endColor, positionOffset);
        iv_banner_head_bg.setBackgroundColor(blendColor);
      }

      @Override
      public void onPageSelected(int position) {
        // Only the first selection posts a direct paint. Later colour changes come from
        // onPageScrolled alone.
        if (isInit) {
          isInit = false;
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              // Index 1 in colorList is the first real image, so 200 ms later the header takes
              // that page's colour.
              int color = imageLoader.getVibrantLightColor(1);
              iv_banner_head_bg.setBackgroundColor(color);
            }
          }, 200);

        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  public void getActivityMsgEvent(MessageEvent event) {

  }

  @Override
  public void initData() {
    // Fills the list with "item1" to "item20".
    for (int i = 1; i <= 20; i++) {
      mItemList.add("item" + i);
    }
    // addHeaderView clears these four entries before it fills the banner.
    mImages.add("https://img1.baidu.com/it/u=1486618663,3336585860&fm=253&fmt=auto&app=138&f=JPEG?w=1371&h=500");
    mImages.add("https://img1.baidu.com/it/u=1486618663,3336585860&fm=253&fmt=auto&app=138&f=JPEG?w=1371&h=500");
    mImages.add("https://img1.baidu.com/it/u=1486618663,3336585860&fm=253&fmt=auto&app=138&f=JPEG?w=1371&h=500");
    mImages.add("https://img1.baidu.com/it/u=1486618663,3336585860&fm=253&fmt=auto&app=138&f=JPEG?w=1371&h=500");
    super.initData();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mRv.setLayoutManager(layoutManager);
    mOneAdapter = new OneAdapter();
    mOneAdapter.openLoadAnimation(2);
    mRv.setAdapter(mOneAdapter);
    addHeaderView();
    mOneAdapter.setPreLoadNumber(1);
    mOneAdapter.setNewData(mItemList);
    mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // A running total of vertical scroll that goes up and down with dy. It lives as long as this
      // listener and is never reset.
      private int scrolledY = 0;

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int startColor = Color.TRANSPARENT;//从透明
        int endColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);//渐变色
        int blendColor;
        scrolledY += dy;

        // Example: with bannerHeight 390 and scrolledY 195, offset is 0.5 and the colour is
        // halfway to colorPrimary. Past 390 it stays fully colorPrimary.
        if (scrolledY <= bannerHeight) {
          float offset = (float) scrolledY / bannerHeight;
          blendColor = ColorUtils.blendARGB(startColor, endColor, offset);
        } else {//已经超出banner高度
          float offset = 1f;
          blendColor = ColorUtils.blendARGB(startColor, endColor, offset);
        }
        // Sent on every scroll callback, even when the blended colour has not changed.
        sendMessage(new MessageEvent(1001, blendColor));
      }
    });
    // Each load-more request goes through scheduleLoadMore, which answers it 2 seconds later.
    mOneAdapter.setOnLoadMoreListener(() -> scheduleLoadMore(), mRv);
  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  /**
   * Must be called before initData, because addHeaderView reads this toolbar's layout params.
   */
  public void setmToolbar(Toolbar mToolbar) {
    this.mToolbar = mToolbar;
  }

  @Override
  public int initView() {
    return R.layout.fragment_one_home;
  }

}
