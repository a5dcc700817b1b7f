/*
 * Concrete binding for item_paper_count that writes the item's total, formatted through the
 * mall_count string, into the number TextView. Pending work is tracked in a bitmask of dirty
 * flags. The constructor maps the two views and calls invalidateAll. setItem sets a flag and
 * requests a rebind, and executeBindings later takes and clears the flags under a lock, then
 * updates the text. Only the item flag and the initial flag lead to a text update.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;

public class ItemPaperCountBindingImpl extends ItemPaperCountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemPaperCountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects two views, the root layout at index 0 and the TextView at index 1; with
    // no includes or ID-only views, both static tables are null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemPaperCountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields, so onFieldChange has nothing to watch and returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the initial flag; executeBindings tests mask 0x5, so the first pass writes the
        // text even before any item is set.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An id this layout does not use returns false, telling the caller the variable was not
    // applied.
    if (1 == variableId) {
      setItem((com.mideno.deliprint.deliprint.data.MallPaperData) variable);
    }
    else if (5 == variableId) {
      setActionHandler((com.mideno.deliprint.deliprint.bind.ItemActionHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.mideno.deliprint.deliprint.data.MallPaperData Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemActionHandler ActionHandler) {
    // Only the field is stored; no dirty flag is set and no rebind is requested.
    this.mActionHandler = ActionHandler;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a setter running during binding sets a fresh
    // flag for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mideno.deliprint.deliprint.data.MallPaperData item = mItem;
    java.lang.String androidStringMallCountMPaperTotal = null;

    // Mask 0x5 covers the item flag 0x1 and the initial flag 0x4; after only setItem the flags are
    // 0x1, and 0x1 & 0x5 is 1, so the text is rebuilt.
    if ((dirtyFlags & 0x5L) != 0) {



        // A null item leaves the total null, and that null is still passed as the format argument.
        if (item != null) {
          // read item.total
          androidStringMallCountMPaperTotal = item.total;
        }


        // read @string/mall_count
        androidStringMallCountMPaperTotal = tvNumber.getResources().getString(R.string.mall_count, androidStringMallCountMPaperTotal);
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        // Applied only under the same mask, so an unchanged item leaves the TextView untouched.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, androidStringMallCountMPaperTotal);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): actionHandler
      flag 2 (0x4L): null
  flag mapping end*/
}
