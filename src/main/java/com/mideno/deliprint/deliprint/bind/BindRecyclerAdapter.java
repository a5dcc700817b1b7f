/*
 * Plain data-bound RecyclerView adapter: each T in its list becomes one row inflated from a single
 * layout, and reset or addAll replace or extend the list and notify the view.
 */
package com.mideno.deliprint.deliprint.bind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BindRecyclerAdapter<T> extends RecyclerView.Adapter<BindViewHolder> implements DataChangeable<T> {

    @LayoutRes
    private final int itemLayoutRes;

    private final List<T> LIST = new ArrayList<>();

    private ItemActionHandler actionHandler;

    public BindRecyclerAdapter(List<T> list, @LayoutRes int itemLayoutRes) {
        super();
        this.itemLayoutRes = itemLayoutRes;
        if (list != null) {
            LIST.addAll(list);
        }
    }

    @Override
    public BindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // DataBindingUtil.inflate gives each holder the binding reused in onBindViewHolder.
        return new BindViewHolder<>(DataBindingUtil.inflate(inflater, itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(BindViewHolder holder, int position) {
        ViewDataBinding dataBinding = holder.getBinding();
        // The item goes to variable id 1 and its position to id 2, the handler to id 5 if
        // registered, and the values are applied immediately.
        dataBinding.setVariable(1, getItem(position));
        dataBinding.setVariable(2, position);
        if (actionHandler != null)
            dataBinding.setVariable(5, actionHandler);
        dataBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return LIST.size();
    }

    @Override
    public void reset(List<T> list) {
        this.LIST.clear();
        this.LIST.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        // New rows start at the old size, so adding 2 items to 3 notifies 2 insertions at position
        // 3.
        int start = getItemCount();
        this.LIST.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public T getItem(int position) {
        return LIST.get(position);
    }

    public void setActionHandler(ItemActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }
}
