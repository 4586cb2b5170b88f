/*
 * Collects ad views in arrival order and shows each one as its own item_ad row in a vlayout
 * module. A View can have only one parent, so the static show moves the view into whichever
 * container binds it; SearchTagAdapter uses the same method.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cc.fenvatec.R;

/**
 * 详情页的信息流广告：每个广告视图一行，按到达顺序追加
 */
public class VideoInforGsAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Grows by one per setData call; nothing in this class removes entries.
     */
    private final List<View> adViews = new ArrayList<>();

    public VideoInforGsAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public void setData(View adView) {
        adViews.add(adView);
        // Inserts at the new last index; for example, the third ad gives notifyItemInserted(2).
        notifyItemInserted(adViews.size() - 1);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        show((ViewGroup) holder.itemView, adViews.get(position));
    }

    /** Moves the ad view into this row's container (a recycled row may still hold another). */
    static void show(ViewGroup container, View adView) {
        // Already in place, so removing and re-adding it would be wasted work.
        if (adView.getParent() == container) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // A container holds one ad, so whatever it showed before is removed first.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public int getItemCount() {
        return adViews.size();
    }
}
