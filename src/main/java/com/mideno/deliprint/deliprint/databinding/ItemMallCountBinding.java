/*
 * Gives typed access to the item_mall_count layout: its tvNumber text view plus the bindable
 * MallDeviceData item and ItemActionHandler variables. Every static inflate and bind factory ends
 * in ViewDataBinding with the item_mall_count layout id. Callers therefore receive a concrete
 * subclass, which implements the abstract setters that refresh the view.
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
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.data.MallDeviceData;

public abstract class ItemMallCountBinding extends ViewDataBinding {
  @Bindable
  protected ItemActionHandler mActionHandler;

  @Bindable
  protected MallDeviceData mItem;

  @NonNull
  public final TextView tvNumber;

  /**
   * The subclass finds the root and tvNumber in the inflated hierarchy before calling this
   * constructor; _localFieldCount is handed unchanged to the base class.
   */
  protected ItemMallCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static ItemMallCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component; the four-argument overload below does
    // the actual inflation through inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMallCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMallCountBinding>inflateInternal(inflater, R.layout.item_mall_count, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMallCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMallCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMallCountBinding>inflateInternal(inflater, R.layout.item_mall_count, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_mall_count instead of inflating a new one, using the
   * default binding component.
   */
  public static ItemMallCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMallCountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMallCountBinding)bind(component, view, R.layout.item_mall_count);
  }

  @Nullable
  public MallDeviceData getItem() {
    return mItem;
  }

  /**
   * The implementing subclass marks the item dirty and requests a rebind, so tvNumber changes on
   * the next binding pass rather than immediately.
   */
  public abstract void setItem(@Nullable MallDeviceData item);

  @Nullable
  public ItemActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setActionHandler(@Nullable ItemActionHandler actionHandler);

}
