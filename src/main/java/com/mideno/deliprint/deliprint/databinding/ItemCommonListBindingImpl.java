/*
 * Binds a QuestionListBO to a row whose ConstraintLayout root is clickable and whose tvDes shows
 * the item's title. Each setter stores its value, raises a dirty bit (0x1 item, 0x2 handler),
 * notifies its property id and schedules a rebind. executeBindings consumes the bits: it refreshes
 * the text when the item changes and sets the click listener only on a full invalidation (0x4).
 * Clicks reach _internalCallbackOnClick, which reads the item and handler at click time, so a new
 * handler takes effect without a rebind.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.data.QuestionListBO;

@SuppressWarnings("unchecked")
public class ItemCommonListBindingImpl extends ItemCommonListBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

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
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;

    public ItemCommonListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 2: slot 0 is the root and slot 1 is tvDes, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCommonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both bound views have their tags reset to null once mapBindings has located them.
        this.tvDes.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        // Called after mCallback7 is assigned, so the first binding pass attaches a listener that
        // is not null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone triggers every update: it matches both the 0x5 text mask and the 0x4
                // listener mask in executeBindings.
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
        // Only ids 1 and 5 are accepted; ids 2 to 4, which the holder binding accepts, return
        // false here.
        if (1 == variableId) {
            setItem((QuestionListBO) variable);
        }
        else if (5 == variableId) {
            setActionHandler((ItemActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable QuestionListBO Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear, so the bit is
            // not lost between the two.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id that setVariable routes to setItem.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setActionHandler(@Nullable ItemActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Bit 0x2 is in neither mask that executeBindings tests, so a new handler changes
            // nothing on screen and is only used at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mideno.deliprint.deliprint.data.QuestionListBO item = mItem;
        java.lang.String itemTitle = null;
        com.mideno.deliprint.deliprint.bind.ItemActionHandler actionHandler = mActionHandler;
        // 0x5 means the item changed or a full invalidation occurred. After setItem alone the
        // flags are 0x1: 0x1 & 0x5 = 1, so the title is read again, while 0x1 & 0x4 = 0, so the
        // listener is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemTitle null, and that null is still passed to setText
                // below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The same mCallback7 instance is reused on every full rebind.
            this.mboundView0.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDes, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the fields at click time rather than at bind time, so the latest item and handler
        // are used; sourceId is ignored because this row has one callback.
        QuestionListBO item = mItem;
        ItemActionHandler actionHandler = mActionHandler;
        // With no handler set the click is dropped; a null item is still passed on to onItemClick.
        if (actionHandler != null) {
            actionHandler.onItemClick(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
