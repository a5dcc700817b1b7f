/*
 * Declares the binding type for the item_label_sort_item layout. It holds the layout's TextView,
 * the bindable item, position and handler fields, and static factories that inflate the layout or
 * attach to an existing view. Subclasses supply the setters, while the getters here return the
 * stored fields directly.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler;
import com.mideno.deliprint.deliprint.data.SortItemData;

public abstract class ItemLabelSortItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSort;

    @Bindable
    protected SortItemData mItem;

    @Bindable
    protected int mPosition;

    @Bindable
    protected ItemPositionActionHandler mActionHandler;

    protected ItemLabelSortItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvSort) {
        // _localFieldCount is the number of observable fields the subclass tracks; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSort = tvSort;
    }
    public abstract void setItem(@Nullable com.mideno.deliprint.deliprint.data.SortItemData Item);
    @Nullable
    public com.mideno.deliprint.deliprint.data.SortItemData getItem() {
        return mItem;
    }
    public abstract void setPosition(int Position);
    public int getPosition() {
        return mPosition;
    }
    public abstract void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler ActionHandler);
    @Nullable
    public com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler getActionHandler() {
        return mActionHandler;
    }

    @NonNull
    public static ItemLabelSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLabelSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_label_sort_item. With attachToRoot true the new view is added to
        // root; with false, root only supplies layout parameters.
        return ViewDataBinding.<ItemLabelSortItemBinding>inflateInternal(inflater, R.layout.item_label_sort_item, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLabelSortItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLabelSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root with attachToRoot false, so the inflated view is detached and has no
        // parent layout parameters.
        return ViewDataBinding.<ItemLabelSortItemBinding>inflateInternal(inflater, R.layout.item_label_sort_item, null, false, component);
    }
    public static ItemLabelSortItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLabelSortItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_label_sort_item layout; the result of the binding
        // lookup is cast to this type.
        return (ItemLabelSortItemBinding)bind(component, view, R.layout.item_label_sort_item);
    }
}
