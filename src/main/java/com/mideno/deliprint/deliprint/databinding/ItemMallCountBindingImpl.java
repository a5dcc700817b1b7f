/*
 * Fills tvNumber with an item's total, formatted through the mall_count string resource. Setters
 * record changes as bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, and updates the view only when the item bit or the
 * full-invalidation bit is set. This layout has no click listener.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;

public class ItemMallCountBindingImpl extends ItemMallCountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMallCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has two bound slots: index 0 is the root ConstraintLayout and index 1 is
        // tvNumber, matching the cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMallCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNumber.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first binding pass fills tvNumber even if no item has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, leaving only the full-invalidation bit 0x4,
                // which the 0x5 mask in executeBindings then matches.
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
        // Variable id 1 maps to the item and 5 to the action handler; any other id returns false
        // so the caller knows the value was not taken.
        if (1 == variableId) {
            setItem((com.mideno.deliprint.deliprint.data.MallDeviceData) variable);
        }
        else if (5 == variableId) {
            setActionHandler((com.mideno.deliprint.deliprint.bind.ItemActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.mideno.deliprint.deliprint.data.MallDeviceData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The item bit 0x1 is set before observers of property 1 are notified and the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTotal = null;
        com.mideno.deliprint.deliprint.data.MallDeviceData item = mItem;

        // 0x5 matches an item change (0x1) or a full invalidation (0x4); for example flags 0x1
        // enter this block and flags 0x0 skip it.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item, itemTotal stays null but is still passed as the format
                // argument of mall_count, so tvNumber is updated rather than left unchanged.
                if (item != null) {
                    // read item.total
                    itemTotal = item.total;
                }


                // read tvNumber.getResources().getString(R.string.mall_count, item.total)
                itemTotal = tvNumber.getResources().getString(R.string.mall_count, itemTotal);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, itemTotal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
