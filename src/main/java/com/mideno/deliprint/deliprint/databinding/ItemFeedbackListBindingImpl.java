/*
 * Binds a QuestionListBO to a feedback row: tvDes shows the item's title, and the ConstraintLayout
 * root carries a click listener that passes the current item to the current handler. ivRight and
 * vLine are located through resource ids and receive no binding expressions. Dirty bits are 0x1
 * for the item, 0x2 for the handler and 0x4 for a full invalidation; setters raise them and
 * request a rebind, and executeBindings consumes them.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.data.QuestionListBO;

@SuppressWarnings("unchecked")
public class ItemFeedbackListBindingImpl extends ItemFeedbackListBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to bindings-array slots, iv_right to 2 and v_line to 3, so mapBindings
        // places those views where the constructor casts them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_right, 2);
        sViewsWithIds.put(R.id.v_line, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemFeedbackListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 4 covers slot 0 (the root), slot 1 (tvDes) and slots 2 and 3 (the id-mapped
        // views).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFeedbackListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes ivRight, tvDes, vLine in that order, so the slots are read as
        // 2, 1, 3 rather than in ascending order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and tvDes have their tags reset; ivRight and vLine get no setTag call
        // here.
        this.tvDes.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first pass finds mCallback1 and the views already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 text mask and the 0x4 listener mask, so one bit forces
                // a complete refresh.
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
        // Ids other than 1 and 5 return false, so the caller knows this layout has no such
        // variable.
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
            // Raised under the lock that executeBindings uses to read and clear, so the bit cannot
            // be lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setActionHandler(@Nullable ItemActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // 0x2 is tested by neither mask in executeBindings; the new handler is only read when
            // a click arrives.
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
        // For example, setItem followed by a pass gives 0x1 & 0x5 = 1, so the title is refreshed,
        // while 0x1 & 0x4 = 0, so the listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation, since mCallback1 itself never changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Receives null when the item is null, because itemTitle keeps its initial value in
            // that case.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDes, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Uses the values current at click time; sourceId is unused because this row has one
        // callback.
        QuestionListBO item = mItem;
        ItemActionHandler actionHandler = mActionHandler;
        // A click with no handler is ignored, and a null item is still forwarded.
        if (actionHandler != null) {
            actionHandler.onItemClick(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
