/*
 * Gives typed access to the item_mall_list layout: two image views, three text views and a divider
 * view, plus bindable MallDeviceModel item and ItemActionHandler variables. The static factories
 * inflate or bind the layout through ViewDataBinding and return the concrete subclass. That
 * subclass passes the located views to the protected constructor and implements the abstract
 * setters that refresh them.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.data.MallDeviceModel;

public abstract class ItemMallListBinding extends ViewDataBinding {
  @Bindable
  protected ItemActionHandler mActionHandler;

  @Bindable
  protected MallDeviceModel mItem;

  @NonNull
  public static ItemMallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload below, supplying the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMallListBinding>inflateInternal(inflater, R.layout.item_mall_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params apply and the
    // caller must add the root view itself.
    return ViewDataBinding.<ItemMallListBinding>inflateInternal(inflater, R.layout.item_mall_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_mall_list rather than creating a new hierarchy.
   */
  public static ItemMallListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMallListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMallListBinding)bind(component, view, R.layout.item_mall_list);
  }

  @Nullable
  public MallDeviceModel getItem() {
    return mItem;
  }

  /**
   * The implementation sets a dirty bit and requests a rebind, so the row's views refresh on the
   * next binding pass, not during this call.
   */
  public abstract void setItem(@Nullable MallDeviceModel item);

  @Nullable
  public ItemActionHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * This also schedules a rebind, but clicks read the handler field when they happen, so a new
   * handler applies to the next click even before that pass runs.
   */
  public abstract void setActionHandler(@Nullable ItemActionHandler actionHandler);

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vLine;

  /**
   * The subclass looks up every view before calling this constructor; ivRight and vLine are found
   * by id only and are never written by the bindings.
   */
  protected ItemMallListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic, ImageView ivRight, TextView tvName, TextView tvSize, TextView tvType,
      View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.ivRight = ivRight;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvType = tvType;
    this.vLine = vLine;
  }
}
