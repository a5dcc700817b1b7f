/*
 * Gives typed access to the item_mall_paper_list layout: two image views and three text views,
 * plus bindable MallPaperModel item and ItemActionHandler variables. The factories inflate or bind
 * the layout through ViewDataBinding with this layout id and return the concrete subclass. That
 * subclass passes the located views to the protected constructor and implements the abstract
 * setters.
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
import com.mideno.deliprint.deliprint.data.MallPaperModel;

public abstract class ItemMallPaperListBinding extends ViewDataBinding {
  @Bindable
  protected ItemActionHandler mActionHandler;

  @Bindable
  protected MallPaperModel mItem;

  @NonNull
  public static ItemMallPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and lets the four-argument overload below do the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMallPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMallPaperListBinding>inflateInternal(inflater, R.layout.item_mall_paper_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMallPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMallPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ItemMallPaperListBinding>inflateInternal(inflater, R.layout.item_mall_paper_list, null, false, component);
  }

  /**
   * Binds an existing view inflated from item_mall_paper_list instead of inflating a new one.
   */
  public static ItemMallPaperListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMallPaperListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMallPaperListBinding)bind(component, view, R.layout.item_mall_paper_list);
  }

  @Nullable
  public MallPaperModel getItem() {
    return mItem;
  }

  /**
   * The implementation marks the item dirty and requests a rebind; the views change on the next
   * binding pass.
   */
  public abstract void setItem(@Nullable MallPaperModel item);

  @Nullable
  public ItemActionHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * Clicks read the handler field when they happen, so replacing the handler affects the next
   * click even before a rebind runs.
   */
  public abstract void setActionHandler(@Nullable ItemActionHandler actionHandler);

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView paperTv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * ivRight is found by id only and is never written by the bindings; the other four views carry
   * bound expressions.
   */
  protected ItemMallPaperListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic, ImageView ivRight, TextView paperTv, TextView tvName, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.ivRight = ivRight;
    this.paperTv = paperTv;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }
}
