/*
 * Shows a data-bound grid of T items, then a summary row bound to a MallPaperData, then the
 * loading footer from LoadableRecyclerAdapter. The count, the view types and the grid span lookup
 * all expect those two rows at the end of the list whenever any item exists. reset and addAll
 * replace or extend the list, set loadState for lists or batches under 10 items, and notify the
 * RecyclerView.
 */
package com.mideno.deliprint.deliprint.bind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.data.MallPaperData;

import java.util.ArrayList;
import java.util.List;

public class BindLoadableMallPaperRecyclerAdapter<T> extends LoadableRecyclerAdapter implements DataChangeable<T> {

    private static final String TAG = "BindLoadableRecyclerAdapter";
    @LayoutRes
    private final int itemLayoutRes;
    private final List<T> LIST = new ArrayList<>();
    private final int ITEM_TYPE_NORMAL;
    private ItemActionHandler actionHandler;
    private final int ITEM_TYPE_COUNT = 17;
    /**
     * Used only by the summary row; list updates leave it unchanged.
     */
    private MallPaperData mallData;

    public BindLoadableMallPaperRecyclerAdapter(List<T> list, @LayoutRes int itemLayoutRes, MallPaperData mallData) {
        // The layout resource id is also the normal view type, so it must never equal 17 (count
        // row) or ITEM_TYPE_FOOTER.
        this.ITEM_TYPE_NORMAL = itemLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
        this.mallData = mallData;
        // A null list keeps the adapter empty without running the completion check.
        if (list != null) {
            LIST.addAll(list);
            checkCompleted();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For n items the rows are n cells, then the summary row at n and the footer at n + 1;
        // with n = 4 that is cells 0 to 3, summary 4 and footer 5.
        if (position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        } else if (position == getItemCount() - 2) { //倒数第二项为统计项
            return ITEM_TYPE_COUNT;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Without items the summary row and footer are hidden as well.
        if (LIST.size() == 0) return 0;
        return LIST.size() + 1 + 1;
    }

    public T getItem(int position) {
        return LIST.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The last two positions take every span so they stretch across the grid; cells defer
            // to the inherited getSpanSize.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == gridManager.getItemCount() - 1 || position == gridManager.getItemCount() - 2) ?
                            gridManager.getSpanCount() : BindLoadableMallPaperRecyclerAdapter.this.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return createFooterViewHolder(parent);
        } else if (viewType == ITEM_TYPE_COUNT){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new BindViewHolder<>(DataBindingUtil.bind(inflater.inflate(R.layout.item_paper_count, parent, false)));
        } else {
            // 创建新的View
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(itemLayoutRes, parent, false);
            // Cells are sized for two columns: half the parent's measured width less 22dp; a 720px
            // parent with 22dp at 44px yields 316px.
            v.getLayoutParams().width = (parent.getMeasuredWidth() / 2) - DensityUtil.dip2px(parent.getContext(), 22.0F);
            // Height follows from dividing the width by about 0.786, so 316px becomes 402px once
            // truncated.
            v.getLayoutParams().height = (int) (v.getLayoutParams().width / 0.7857142857142857);
            // 这个视图的View的Holder
            return new BindViewHolder<>(DataBindingUtil.bind(v));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == ITEM_TYPE_FOOTER) {
            bindFooterViewHolder(holder);
        } else if (type == ITEM_TYPE_COUNT) {
            ViewDataBinding dataBinding = ((BindViewHolder) holder).getBinding();
            // mallData goes under binding id 1, the slot that item cells use for their own data.
            dataBinding.setVariable(1, mallData);
            dataBinding.executePendingBindings();
        } else {
            ViewDataBinding dataBinding = ((BindViewHolder) holder).getBinding();
            // The item is set under id 1, the position under id 2, and the handler under id 5 once
            // one is set; executePendingBindings pushes the values before a reused view is drawn.
            dataBinding.setVariable(1, getItem(position));
            dataBinding.setVariable(2, position);
            if (actionHandler != null)
                dataBinding.setVariable(5, actionHandler);
            dataBinding.executePendingBindings();
        }
    }


    public void setActionHandle(@NonNull ItemActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }


    public List<T> getList() {
        // This is the adapter's own list, so changes made through it are not announced to the
        // RecyclerView.
        return LIST;
    }

    @Override
    public void reset(List<T> list) {
        this.LIST.clear();
        this.LIST.addAll(list);
        checkCompleted();
        // The whole set is refreshed because the extra rows come and go with the list size.
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        int start = this.LIST.size();
        this.LIST.addAll(list);
        if (list.size() < 10) {
            loadState = 4;
        }
        // Filling an empty list also adds the summary row and footer, so 8 items notify 10
        // insertions at 0; when items already exist only the new items are inserted at the old
        // size, shifting the extra rows down.
        notifyItemRangeInserted(start, start == 0 && list.size() > 0 ? list.size() + 2 : list.size());
    }

    private void checkCompleted() {
        if (this.LIST.size() < 10) {
            loadState = 4;
        }
    }
}
