package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Banner 1.4 (com.youth.banner, 1.4 not served): a ViewPager of images that moves on
 * by itself every delay and loops. With n > 1 images the pages are n + 2 (0 repeats the last image,
 * n + 1 the first) and a page listener sees those page numbers; taps report the image index.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private int delayTime = 2000;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean started;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The timer here keeps running through a drag and only skips that turn; the library
            // instead stops autoplay when a touch starts and restarts it when the touch ends.
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                int current = viewPager.getCurrentItem();
                if (current == images.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                    current = 1;
                }
                // This slides at ViewPager's own scroll speed; the library swaps in its own
                // scroller with a set duration.
                viewPager.setCurrentItem(current + 1);
            }
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                int count = images.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            // A transformer that cannot be made throws here; the library only logs an error and
            // keeps the banner.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Milliseconds between pages. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /** Shows the images from the first one and starts the timer. */
    public Banner start() {
        final int count = images.size();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count > 1 ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final int index = count > 1 ? (position - 1 + count) % count : position;
                View page = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(index), page);
                page.setOnClickListener(v -> {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(index);
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (count > 1) {
            viewPager.setCurrentItem(1, false);
        }
        started = true;
        schedule();
        return this;
    }

    private void schedule() {
        handler.removeCallbacks(autoPlay);
        if (started && images.size() > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
