/*
 * Binds one label-template row to a TemContentBO item: a rounded image shows the cover at the
 * item's dimension ratio, and a text shows the label name. Setters mark dirty bits and request a
 * rebind. executeBindings clears the bits under the lock and pushes the item values when the item
 * or a full rebind is pending. A tap anywhere on the root layout goes through mCallback6 to
 * _internalCallbackOnClick, which passes the current item and position to the handler.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLabelSortTypeBindingImpl extends ItemLabelSortTypeBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLabelSortTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 3 bound views: the root ConstraintLayout at 0, ivPic at 1 and tvSort at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLabelSortTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mideno.deliprint.deliprint.fragment.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSort.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        // Makes the first pass a full rebind by replacing the all-ones start value with 0x8.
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
            setItem((com.mideno.deliprint.deliprint.data.TemContentBO) variable);
        }
        else if (2 == variableId) {
            // A null Integer fails when unboxed into setPosition's int.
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

    public void setItem(@Nullable com.mideno.deliprint.deliprint.data.TemContentBO Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The view work is deferred to executeBindings, so several setters in a row lead to one
        // update.
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // No view depends on position; the click callback reads mPosition when a tap arrives.
        super.requestRebind();
    }
    public void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (field count 0), so item internals changing never start a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a bit set by a concurrent setter, and that bit drives
            // a later pass.
            mDirtyFlags = 0;
        }
        com.mideno.deliprint.deliprint.data.TemContentBO item = mItem;
        java.lang.String itemLableCover = null;
        int position = mPosition;
        java.lang.String itemLableName = null;
        com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler actionHandler = mActionHandler;
        float itemDimensionRatio = 0f;

        // 0x9 covers an item change or a full rebind; position or handler changes alone skip the
        // view updates.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read item.lable_cover
                    itemLableCover = null;
                    // For a null item the ratio stays 0f and the cover and name stay null, and
                    // those values are still passed to the three updates below.
                    if (item != null) {
                        // read item.dimensionRatio
                        itemDimensionRatio = item.getDimensionRatio();
                        // read item.lable_cover
                        itemLableCover = item.getLable_cover();
                        // read item.lable_name
                        itemLableName = item.getLable_name();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

                // The ratio and the cover URL-or-path string are applied to the same image view in
                // this order within one pass.
                com.mideno.deliprint.deliprint.bind.ImageLoader.setLayoutConstraintDimensionRatio(this.ivPic, itemDimensionRatio);
                com.mideno.deliprint.deliprint.bind.ImageLoader.bindImage(this.ivPic, itemLableCover);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSort, itemLableName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is on the root layout, not on tvSort, so the tap target is the row
            // container.
            this.mboundView0.setOnClickListener(mCallback6);
        }
    }
    // Listener Stub Implementations

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.mideno.deliprint.deliprint.data.TemContentBO item = mItem;
        // Neither sourceId nor the view argument is examined; mCallback6 is the single listener
        // calling in.
        int position = mPosition;
        boolean actionHandlerJavaLangObjectNull = false;
        com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler actionHandler = mActionHandler;



        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        // With no handler the tap is dropped. Otherwise the handler receives the item, which may
        // be null, and the current position.
        if (actionHandlerJavaLangObjectNull) {


            actionHandler.onItemClick(item, position);
        }
    }
}
