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
import com.mideno.deliprint.deliprint.data.QuestionListBO;

/**
 * Binding for item_common_list. It exposes the description text view and holds the list item and
 * its click handler.
 */
public abstract class ItemCommonListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDes;

  @Bindable
  protected QuestionListBO mItem;

  @Bindable
  protected ItemActionHandler mActionHandler;

  protected ItemCommonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDes = tvDes;
  }

  /**
   * The subclass setter decides how a new item reaches tvDes.
   */
  public abstract void setItem(@Nullable QuestionListBO item);

  @Nullable
  public QuestionListBO getItem() {
    return mItem;
  }

  public abstract void setActionHandler(@Nullable ItemActionHandler actionHandler);

  @Nullable
  public ItemActionHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root, so root must then be non-null.
    return ViewDataBinding.<ItemCommonListBinding>inflateInternal(inflater, R.layout.item_common_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so parent layout params are not applied.
    return ViewDataBinding.<ItemCommonListBinding>inflateInternal(inflater, R.layout.item_common_list, null, false, component);
  }

  public static ItemCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  public static ItemCommonListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_common_list, or the lookup or cast fails.
    return (ItemCommonListBinding)bind(component, view, R.layout.item_common_list);
  }
}
