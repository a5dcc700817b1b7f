/*
 * Base data-binding class for the item_paper_count layout. It holds the number TextView and the
 * bindable item and action-handler variables. Its static inflate and bind overloads build the
 * concrete binding through the ViewDataBinding helpers. The setters are abstract, so the subclass
 * decides how a change reaches the views, while the getters just return the stored fields.
 * Overloads without a component pass DataBindingUtil's default component.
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
import com.mideno.deliprint.deliprint.data.MallPaperData;

public abstract class ItemPaperCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNumber;

  @Bindable
  protected MallPaperData mItem;

  @Bindable
  protected ItemActionHandler mActionHandler;

  /**
   * The caller passes the already-located TextView, which is stored in the final field after the
   * base constructor runs.
   */
  protected ItemPaperCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNumber = tvNumber;
  }

  public abstract void setItem(@Nullable MallPaperData item);

  @Nullable
  public MallPaperData getItem() {
    return mItem;
  }

  public abstract void setActionHandler(@Nullable ItemActionHandler actionHandler);

  @Nullable
  public ItemActionHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static ItemPaperCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPaperCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into the given parent and returns the binding cast to
    // this type.
    return ViewDataBinding.<ItemPaperCountBinding>inflateInternal(inflater, R.layout.item_paper_count, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaperCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPaperCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view later.
    return ViewDataBinding.<ItemPaperCountBinding>inflateInternal(inflater, R.layout.item_paper_count, null, false, component);
  }

  public static ItemPaperCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPaperCountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view of this layout; the cast assumes the view came from
    // item_paper_count.
    return (ItemPaperCountBinding)bind(component, view, R.layout.item_paper_count);
  }
}
