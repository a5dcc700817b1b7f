/*
 * A generic RecyclerView adapter that binds each row through data binding and tracks one checked
 * position. It copies the given items into its own list, and reset and addAll replace or append to
 * that copy and notify the view. setCheckBoxSelect clears every mark and checks one position.
 * onBindViewHolder passes the item, its position, the checked flag and an optional action handler
 * to the row's binding variables. getCheckBoxSelectList reports the checked positions.
 */
package com.mideno.deliprint.deliprint.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mideno.deliprint.deliprint.bind.BindViewHolder;
import com.mideno.deliprint.deliprint.bind.DataChangeable;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;

import java.util.ArrayList;
import java.util.List;

public class BindSelectRecyclerAdapter<T> extends RecyclerView.Adapter<BindViewHolder>
        implements DataChangeable<T> {

    /**
     * Positions in this list are also the keys of checkedMaps.
     */
    private final List<T> LIST;
    @LayoutRes
    private final int itemLayoutRes;
    private ItemActionHandler actionHandler;
    /**
     * Keyed by adapter position, not by item. Neither reset nor addAll touch it, so marks stay on
     * their positions when the data changes.
     */
    private SparseBooleanArray checkedMaps;

    /**
     * A null list gives an empty adapter. No position is checked until setCheckData or
     * setCheckBoxSelect runs.
     */
    public BindSelectRecyclerAdapter(List<T> list, @LayoutRes int itemLayoutRes) {
        LIST = new ArrayList<>();
        checkedMaps = new SparseBooleanArray();
        this.itemLayoutRes = itemLayoutRes;
        if (list != null) {
            this.LIST.addAll(list);
        }
    }

    /**
     * Marks every current position unchecked. Entries at positions beyond the list size that were
     * set earlier are dropped.
     */
    public void setCheckData() {
        checkedMaps.clear();
        for (int i = 0; i < LIST.size(); i++) {
            checkedMaps.put(i, false);
        }
    }

    /**
     * Example with five items and position 2: all five marks become false, position 2 becomes
     * true, and every row is redrawn.
     */
    public void setCheckBoxSelect(int position) {
        setCheckData();
        if (checkedMaps.size() >= position) {
            boolean isChecked = checkedMaps.get(position);
            checkedMaps.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray.get returns false for missing keys, so positions never marked count as
     * unchecked. The result is in ascending position order.
     */
    public ArrayList<Integer> getCheckBoxSelectList() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < LIST.size(); i++) {
            boolean isChecked = checkedMaps.get(i);
            if (isChecked) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public BindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BindViewHolder<>(
                DataBindingUtil.inflate(inflater, itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(BindViewHolder holder, int position) {
        final ViewDataBinding binding = holder.getBinding();
        // binding variable ids: 1 item, 2 position, 4 checked, 5 action handler
        binding.setVariable(1, this.getItem(position));
        binding.setVariable(2, position);
        // Uses the same default of false, so unmarked rows bind as unchecked.
        binding.setVariable(4, checkedMaps.get(position));
        // With no handler set, variable 5 is not assigned on this bind.
        if (actionHandler != null) {
            binding.setVariable(5, actionHandler);
        }
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return LIST.size();
    }

    @Override
    public void reset(List<T> list) {
        LIST.clear();
        LIST.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        int start = LIST.size();
        LIST.addAll(list);
        // Notifies only the appended range. For example, three existing rows plus two new items
        // inserts positions 3 and 4.
        notifyItemRangeInserted(start, list.size());
    }

    public T getItem(int position) {
        return LIST.get(position);
    }

    public void setActionHandler(ItemActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }
}
