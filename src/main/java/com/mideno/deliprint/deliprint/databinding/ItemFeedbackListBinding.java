/*
 * Declares the binding for item_feedback_list: direct references to three views (ivRight, tvDes,
 * vLine) and two observable properties, the QuestionListBO item and its ItemActionHandler. A
 * concrete subclass implements the setters and passes the views, taken from its mapped bindings
 * array, into the constructor. The static inflate and bind overloads all resolve to the
 * item_feedback_list resource; the shorter forms supply the default component, no parent or no
 * attachment.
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
import com.mideno.deliprint.deliprint.data.QuestionListBO;

public abstract class ItemFeedbackListBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so a holder can keep the reference for the
   * binding's lifetime.
   */
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvDes;

  /**
   * Typed only as View, so any widget kind in the layout satisfies it.
   */
  @NonNull
  public final View vLine;

  /**
   * Null until setItem is called, and getItem returns it unchanged.
   */
  @Bindable
  protected QuestionListBO mItem;

  @Bindable
  protected ItemActionHandler mActionHandler;

  protected ItemFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRight, TextView tvDes, View vLine) {
    // The view fields are assigned only after super returns, so any base-class code that runs
    // during super sees them as null.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.tvDes = tvDes;
    this.vLine = vLine;
  }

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
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedbackListBinding>inflateInternal(inflater, R.layout.item_feedback_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root stays detached until the caller
    // adds it.
    return ViewDataBinding.<ItemFeedbackListBinding>inflateInternal(inflater, R.layout.item_feedback_list, null, false, component);
  }

  public static ItemFeedbackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  public static ItemFeedbackListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes it came from item_feedback_list.
    return (ItemFeedbackListBinding)bind(component, view, R.layout.item_feedback_list);
  }
}
