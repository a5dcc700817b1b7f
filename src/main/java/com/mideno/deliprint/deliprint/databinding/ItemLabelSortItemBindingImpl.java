/*
 * Binds one size-choice row, a single TextView, to a SortItemData item and sends taps on that text
 * to an ItemPositionActionHandler. Setters record dirty bits and request a rebind. executeBindings
 * clears the bits under the lock and, when the item or a full rebind is pending, sets the text's
 * layout height and builds a width-by-height label from two string resources. Taps go through
 * mCallback2 to _internalCallbackOnClick, which hands the current item and position to the
 * handler.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mideno.deliprint.deliprint.R;

public class ItemLabelSortItemBindingImpl extends ItemLabelSortItemBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

    /**
     * With no includes and no id-only views, mapBindings locates the bound views through their
     * binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLabelSortItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 2 bound views: the root ConstraintLayout at index 0 and tvSort at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLabelSortItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSort.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        // Turns the all-ones start value into 0x8, the full-rebind bit that both view blocks in
        // executeBindings test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 item, 0x2 position, 0x4 actionHandler, 0x8 full rebind.
                mDirtyFlags = 0x8L;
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
        // variable ids: 1 item, 2 position, 5 actionHandler
        if (1 == variableId) {
            setItem((com.mideno.deliprint.deliprint.data.SortItemData) variable);
        }
        else if (2 == variableId) {
            // Unboxing the Integer means a null position throws a NullPointerException here.
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setActionHandler((com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.mideno.deliprint.deliprint.data.SortItemData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind defers the view work to executeBindings, so back-to-back setters share one
        // pass.
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // Bit 0x2 is not tested by any view block; the new position only matters when the next tap
        // reads mPosition.
        super.requestRebind();
    }
    public void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        // Bit 0x4 likewise changes no view; the click callback reads the handler at tap time.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing inside an item triggers a rebind on its
        // own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a concurrent setter's bit survive
            // and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mideno.deliprint.deliprint.data.SortItemData item = mItem;
        int position = mPosition;
        com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler actionHandler = mActionHandler;
        int itemWidth = 0;
        int itemHeightInt0 = 0;
        java.lang.String itemWidthJavaLangStringTvSortGetResourcesGetStringR_string_sort_item_mm_xTvSortGetResourcesGetStringR_string_sort_item_mmJavaLangStringItemHeight = null;
        int itemHeight = 0;
        java.lang.String tvSortAndroidViewViewGetResourcesGetStringR_string_sort_item_mm_x = null;
        java.lang.String itemWidthJavaLangStringItemHeight = null;

        // 0x9 means the item changed or a full rebind is pending; a position-only or handler-only
        // change skips this work.
        if ((dirtyFlags & 0x9L) != 0) {



                    // A null item leaves width, height and heights at 0, so the label reads 0, the
                    // sort_item_mm_x text, 0 and the sort_item_mm text, and the layout height is
                    // set from 0.
                    if (item != null) {
                        // read item.width
                        itemWidth = item.width;
                        // read item.height
                        itemHeight = item.height;
                        // read item.heights
                        itemHeightInt0 = item.getHeights();
                    }


                // read tvSort.getResources().getString(R.string.sort_item_mm_x)
                tvSortAndroidViewViewGetResourcesGetStringR_string_sort_item_mm_x = tvSort.getResources().getString(R.string.sort_item_mm_x);
                // read item.width + tvSort.getResources().getString(R.string.sort_item_mm_x) + item.height
                itemWidthJavaLangStringItemHeight = itemWidth + tvSortAndroidViewViewGetResourcesGetStringR_string_sort_item_mm_x + itemHeight;
                // read item.width + tvSort.getResources().getString(R.string.sort_item_mm_x) + item.height + tvSort.getResources().getString(R.string.sort_item_mm)
                itemWidthJavaLangStringTvSortGetResourcesGetStringR_string_sort_item_mm_xTvSortGetResourcesGetStringR_string_sort_item_mmJavaLangStringItemHeight = itemWidthJavaLangStringItemHeight + tvSort.getResources().getString(R.string.sort_item_mm);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

                // The layout height comes from getHeights(), not from the height field shown in
                // the text, so the two values can differ.
                com.mideno.deliprint.deliprint.bind.ImageLoader.setLayoutHeight(this.tvSort, itemHeightInt0);
                // Built by int-to-String concatenation. For example, width 40 and height 30 give
                // "40" + sort_item_mm_x + "30" + sort_item_mm.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSort, itemWidthJavaLangStringTvSortGetResourcesGetStringR_string_sort_item_mm_xTvSortGetResourcesGetStringR_string_sort_item_mmJavaLangStringItemHeight);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener sits on tvSort, not on the root layout, so only taps on the text reach
            // the handler.
            this.tvSort.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.mideno.deliprint.deliprint.data.SortItemData item = mItem;
        // sourceId and the view argument go unused; mCallback2 is the single listener calling in.
        int position = mPosition;
        boolean actionHandlerJavaLangObjectNull = false;
        com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler actionHandler = mActionHandler;



        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        // A null handler makes the tap a no-op. Otherwise the handler gets the item, which may be
        // null, and the position as they stand now.
        if (actionHandlerJavaLangObjectNull) {


            actionHandler.onItemClick(item, position);
        }
    }
}
