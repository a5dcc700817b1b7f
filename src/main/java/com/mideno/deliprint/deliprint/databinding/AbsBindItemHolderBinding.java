/*
 * Defines the binding contract for the abs_bind_item_holder layout: five observable properties
 * (item, choice mode, position, checked state and action handler) and static factories that either
 * inflate the layout or attach to a view that already exists. The setters are abstract, and each
 * getter only returns the protected field, so what a getter reports depends on what the subclass
 * setter stored. All factory overloads reach the library's inflateInternal or bind with the same
 * layout resource; they differ only in parent, attach flag and component.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.bind.Void;

public abstract class AbsBindItemHolderBinding extends ViewDataBinding {
  /**
   * Uses the custom Void type from the bind package; it is null until a subclass setter stores a
   * value.
   */
  @Bindable
  protected Void mItem;

  @Bindable
  protected int mChoiceMode;

  /**
   * Primitive, so it reads 0 before setPosition is called, which looks the same as a real first
   * position.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected boolean mIsChecked;

  @Bindable
  protected ItemActionHandler mActionHandler;

  protected AbsBindItemHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The getters below only read back whatever the subclass implementation stores in these
   * protected fields.
   */
  public abstract void setItem(@Nullable Void item);

  @Nullable
  public Void getItem() {
    return mItem;
  }

  public abstract void setChoiceMode(int choiceMode);

  public int getChoiceMode() {
    return mChoiceMode;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setActionHandler(@Nullable ItemActionHandler actionHandler);

  @Nullable
  public ItemActionHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil, so callers need not pass
    // one; when attachToRoot is true the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AbsBindItemHolderBinding>inflateInternal(inflater, R.layout.abs_bind_item_holder, root, attachToRoot, component);
  }

  @NonNull
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static AbsBindItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<AbsBindItemHolderBinding>inflateInternal(inflater, R.layout.abs_bind_item_holder, null, false, component);
  }

  public static AbsBindItemHolderBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  public static AbsBindItemHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from abs_bind_item_holder.
    return (AbsBindItemHolderBinding)bind(component, view, R.layout.abs_bind_item_holder);
  }
}
