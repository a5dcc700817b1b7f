/*
 * Shows a data-bound list of T items followed by one loading footer supplied by
 * LoadableRecyclerAdapter. getItemCount and getItemViewType treat the last position as the footer
 * whenever the list is non-empty, and onBindViewHolder fills the other rows through binding
 * variables. reset and addAll update the list, set loadState when it or a batch holds fewer than
 * 10 items, and notify the RecyclerView.
 */
package com.mideno.deliprint.deliprint.bind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BindLoadableRecyclerAdapter<T> extends LoadableRecyclerAdapter implements DataChangeable<T> {

    private static final String TAG = "BindLoadableRecyclerAdapter";
    @LayoutRes
    private final int itemLayoutRes;
    private final List<T> LIST = new ArrayList<>();
    private final int ITEM_TYPE_NORMAL;
    private ItemActionHandler actionHandler;

    public BindLoadableRecyclerAdapter(List<T> list, @LayoutRes int itemLayoutRes) {
        // The layout resource id is also the normal view type, so it must differ from
        // ITEM_TYPE_FOOTER.
        this.ITEM_TYPE_NORMAL = itemLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
        if (list != null) {
            LIST.addAll(list);
            checkCompleted();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With n items there are n + 1 rows, so for n = 2 position 2 is the footer.
        if (position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list hides the footer too.
        if (LIST.size() == 0) return 0;
        return LIST.size() + 1;
    }

    public T getItem(int position) {
        return LIST.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE_FOOTER) {
            return createFooterViewHolder(parent);
        } else {
            // DataBindingUtil.inflate gives the holder its generated binding for later use in
            // onBindViewHolder.
            return new BindViewHolder<>(DataBindingUtil.inflate(inflater, itemLayoutRes, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == ITEM_TYPE_FOOTER) {
            bindFooterViewHolder(holder);
        } else {
            ViewDataBinding dataBinding = ((BindViewHolder) holder).getBinding();
            // The item is bound under id 1, the position under id 2 and the handler under id 5
            // when registered; executePendingBindings applies them before the row is drawn.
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
        // Live backing list; direct edits are not reported to the RecyclerView.
        return LIST;
    }

    @Override
    public void reset(List<T> list) {
        this.LIST.clear();
        this.LIST.addAll(list);
        checkCompleted();
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        int start = this.LIST.size();
        // Comparing counts before and after covers the footer: 10 items into an empty list notify
        // 11 rows at 0, while 5 more after 10 notify 5 rows at 10.
        int oldCount = getItemCount();
        this.LIST.addAll(list);
        if (list.size() < 10) {
            loadState = 4;
        }
        notifyItemRangeInserted(start, getItemCount() - oldCount);
    }

    private void checkCompleted() {
        // An initial or reset list under 10 items sets loadState to 4.
        if (this.LIST.size() < 10) {
            loadState = 4;
        }
    }
}
