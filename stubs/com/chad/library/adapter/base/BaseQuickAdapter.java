package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library, 2.x not
 * served): one layout per data item filled by convert(), item clicks and long clicks, a header item
 * in front of the data (positions passed to listeners are data indexes), a load-more footer asked
 * for when the list is scrolled near its end, and an entry animation.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = -100, LOAD_MORE_VIEW = -200;
    private static final int IDLE = 0, LOADING = 1, END = 2;

    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private LinearLayout headerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreStatus = IDLE;
    private int preLoadNumber = 1;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** For subclasses that pick the layout per item (getDefItemViewType / onCreateDefViewHolder). */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = IDLE;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Header views stack vertically in one item at position 0. */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** 1 fades items in, 2 scales them in (each item the first time it shows); 0 none. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** How many items before the end the next page is asked for. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, final RecyclerView recyclerView) {
        boolean hadFooter = loadMoreListener != null;
        loadMoreListener = listener;
        loadMoreStatus = IDLE;
        if (!hadFooter) {
            notifyItemInserted(getItemCount() - 1);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                rv.post(() -> checkLoadMore(rv));
            }
        });
    }

    private void checkLoadMore(RecyclerView rv) {
        if (loadMoreListener == null || loadMoreStatus != IDLE || mData.isEmpty() || rv.getAdapter() != this
                || rv.getChildCount() == 0) {
            return;
        }
        int last = rv.getChildAdapterPosition(rv.getChildAt(rv.getChildCount() - 1));
        if (last >= getItemCount() - 1 - preLoadNumber) {
            loadMoreStatus = LOADING;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /** This page arrived; more may be asked for. */
    public void loadMoreComplete() {
        loadMoreStatus = IDLE;
        notifyLoadMoreView();
    }

    /** No more pages. */
    public void loadMoreEnd() {
        loadMoreStatus = END;
        notifyLoadMoreView();
    }

    private void notifyLoadMoreView() {
        if (loadMoreListener != null) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + (loadMoreListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < mData.size() ? getDefItemViewType(index) : LOAD_MORE_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        if (viewType == LOAD_MORE_VIEW) {
            // The library draws this footer from a LoadMoreView layout with loading, failed and
            // end states. The stub uses a plain TextView whose text shows only loading or end.
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(footer);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0 && position < mData.size()) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            return onItemLongClickListener != null && position >= 0 && position < mData.size()
                    && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOAD_MORE_VIEW) {
            ((TextView) holder.itemView).setText(loadMoreStatus == END ? "没有更多了" : "正在加载…");
        } else if (viewType != HEADER_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        int position = holder.getLayoutPosition();
        if (animationType == 0 || viewType == HEADER_VIEW || viewType == LOAD_MORE_VIEW || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        View view = holder.itemView;
        if (animationType == 2) {
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        } else {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }
}
