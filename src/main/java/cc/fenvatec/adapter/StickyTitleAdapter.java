/*
 * Supplies a one-row vlayout title for a home module. tv_title shows the bean's modelName, and a
 * tap on tv_more hands the same bean to the optional MoreCallback.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.HomeModelBean;

/**
 * 模块标题行：模块名和“更多”
 */
public class StickyTitleAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public interface MoreCallback {
        void clickMore(HomeModelBean bean);
    }

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final HomeModelBean bean;
    /**
     * Null until set. Taps are dropped while it is null, and the listener reads it at tap time.
     */
    private MoreCallback moreCallback;

    public StickyTitleAdapter(Context context, LayoutHelper layoutHelper, HomeModelBean bean) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.bean = bean;
    }

    public void setMoreCallback(MoreCallback moreCallback) {
        this.moreCallback = moreCallback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticky_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_title, bean.modelName);
        // Set on each bind; the callback receives the bean fixed at construction, so it learns
        // which module's row was tapped.
        holder.getView(R.id.tv_more).setOnClickListener(v -> {
            if (moreCallback != null) {
                moreCallback.clickMore(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, even if modelName is null.
        return 1;
    }
}
