/*
 * Declares the binding for item_label_sort: a CheckBox cbSort plus four observable properties,
 * namely a TemSortBO item, an ItemPositionActionHandler, the row position and a checked flag.
 * Concrete subclasses implement the abstract setters, and each getter returns the stored field.
 * The static inflate and bind overloads all resolve to the item_label_sort resource and differ
 * only in parent, attachment and component.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler;
import com.mideno.deliprint.deliprint.data.TemSortBO;

public abstract class ItemLabelSortBinding extends ViewDataBinding {
  /**
   * Final and set in the constructor, so it stays fixed for the binding's lifetime.
   */
  @NonNull
  public final CheckBox cbSort;

  @Bindable
  protected TemSortBO mItem;

  /**
   * A different handler type from the ItemActionHandler used by the other list rows in this
   * package.
   */
  @Bindable
  protected ItemPositionActionHandler mActionHandler;

  /**
   * Primitive, so it reads 0 until setPosition is called, which cannot be told apart from a real
   * first row.
   */
  @Bindable
  protected int mPosition;

  /**
   * Defaults to false before setIsChecked stores a value.
   */
  @Bindable
  protected boolean mIsChecked;

  protected ItemLabelSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSort) {
    // cbSort is assigned only after super returns, so it is null during the base constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSort = cbSort;
  }

  public abstract void setItem(@Nullable TemSortBO item);

  @Nullable
  public TemSortBO getItem() {
    return mItem;
  }

  public abstract void setActionHandler(@Nullable ItemPositionActionHandler actionHandler);

  @Nullable
  public ItemPositionActionHandler getActionHandler() {
    return mActionHandler;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ItemLabelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static ItemLabelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLabelSortBinding>inflateInternal(inflater, R.layout.item_label_sort, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLabelSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  @NonNull
  public static ItemLabelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent and is not attached; the caller must add it to a hierarchy.
    return ViewDataBinding.<ItemLabelSortBinding>inflateInternal(inflater, R.layout.item_label_sort, null, false, component);
  }

  public static ItemLabelSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile dependencies.
   */
  @Deprecated
  public static ItemLabelSortBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that is already inflated; the cast assumes the view came from
    // item_label_sort.
    return (ItemLabelSortBinding)bind(component, view, R.layout.item_label_sort);
  }
}
