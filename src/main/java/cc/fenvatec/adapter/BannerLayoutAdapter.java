/*
 * Supplies a single carousel row as one module of a vlayout DelegateAdapter page, placed by the
 * layout helper the caller passes in. Every bind rebuilds the image list from the items' posters.
 * A tap on page n is handed to the callback as the n-th item of the same list.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 轮播图模块：一行轮播，每页一个条目的海报，点击回调该条目
 */
public class BannerLayoutAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public interface BannerCallback {
        void clickBanner(VideoInfo bean);
    }

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final List<VideoInfo> list;
    /**
     * Optional. Taps are ignored while it is null, and it may be set after the row is bound
     * because the banner listener reads the field at tap time.
     */
    private BannerCallback bannerCallback;

    public BannerLayoutAdapter(Context context, LayoutHelper layoutHelper, List<VideoInfo> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    public void setBannerCallback(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Poster URLs are kept in list order, so a page index from the banner equals the item
        // index used in the click listener below.
        List<String> pictures = new ArrayList<>();
        for (VideoInfo info : list) {
            pictures.add(info.getVPic());
        }
        Banner banner = holder.getView(R.id.banner);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).placeholder(R.drawable.bg_poster).into(imageView);
            }
        });
        banner.setImages(pictures).setOnBannerListener(index -> {
            if (bannerCallback != null) {
                bannerCallback.clickBanner(list.get(index));
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        // One carousel row shows the whole list, so any non-empty list counts as 1 and an empty
        // list hides the module.
        return list.isEmpty() ? 0 : 1;
    }
}
