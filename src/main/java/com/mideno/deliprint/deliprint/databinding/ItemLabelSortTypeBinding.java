/*
 * Declares the binding type for the item_label_sort_type layout. It holds a RoundImageView and a
 * TextView, the bindable item, position and handler fields, and static factories to inflate that
 * layout or attach to an existing view. Subclasses implement the setters, while the getters return
 * the stored fields directly.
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
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.fragment.RoundImageView;

public abstract class ItemLabelSortTypeBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivPic;
    @NonNull
    public final TextView tvSort;

    @Bindable
    protected TemContentBO mItem;

    @Bindable
    protected int mPosition;

    @Bindable
    protected ItemPositionActionHandler mActionHandler;

    protected ItemLabelSortTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView ivPic, TextView tvSort) {
        // _localFieldCount is how many observable fields the subclass watches; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPic = ivPic;
        this.tvSort = tvSort;
    }
    public abstract void setItem(@Nullable com.mideno.deliprint.deliprint.data.TemContentBO Item);
    @Nullable
    public com.mideno.deliprint.deliprint.data.TemContentBO getItem() {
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
    public static ItemLabelSortTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLabelSortTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_label_sort_type. attachToRoot true adds the view to root; false
        // uses root only for layout parameters.
        return ViewDataBinding.<ItemLabelSortTypeBinding>inflateInternal(inflater, R.layout.item_label_sort_type, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLabelSortTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLabelSortTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No root and no attaching, so the returned view has no parent layout parameters.
        return ViewDataBinding.<ItemLabelSortTypeBinding>inflateInternal(inflater, R.layout.item_label_sort_type, null, false, component);
    }
    public static ItemLabelSortTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLabelSortTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The given view must be the root of an item_label_sort_type layout; the lookup result is
        // cast to this type.
        return (ItemLabelSortTypeBinding)bind(component, view, R.layout.item_label_sort_type);
    }
}
