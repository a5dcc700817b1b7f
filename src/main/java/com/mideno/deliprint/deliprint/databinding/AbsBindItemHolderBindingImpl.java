/*
 * Concrete binding for abs_bind_item_holder, whose only mapped view is a root FrameLayout. The
 * setters are reached directly or through setVariable by numeric id, and they only store values in
 * the inherited fields: they raise no dirty bit and send no notification. The dirty-flag word is
 * written only by invalidateAll and by the field initializer. executeBindings snapshots and clears
 * that word and applies nothing to the view.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.bind.ItemActionHandler;
import com.mideno.deliprint.deliprint.bind.Void;

@SuppressWarnings("unchecked")
public class AbsBindItemHolderBindingImpl extends AbsBindItemHolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id only, so mapBindings locates just
        // the root.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public AbsBindItemHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for a bindings array of length 1, and slot 0 holds the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AbsBindItemHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Resets the root view's tag once it has been located, then registers this binding on the
        // root through setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with the single bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the only bit this class writes, so hasPendingBindings stays true until
                // the next executeBindings.
                mDirtyFlags = 0x20L;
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
        // Ids map as 1 item, 2 position, 3 choice mode, 4 checked and 5 handler; any other id
        // returns false so the caller knows the variable does not belong to this layout.
        if (1 == variableId) {
            setItem((Void) variable);
        }
        else if (3 == variableId) {
            // Unboxing cast: a null value throws NullPointerException and a value that is not an
            // Integer throws ClassCastException; the boolean branch behaves the same way.
            setChoiceMode((int) variable);
        }
        else if (2 == variableId) {
            setPosition((int) variable);
        }
        else if (4 == variableId) {
            setIsChecked((boolean) variable);
        }
        else if (5 == variableId) {
            setActionHandler((ItemActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Void Item) {
        // Only stores the value; it sets no dirty bit and calls no notifyPropertyChanged, unlike
        // the list-row bindings.
        this.mItem = Item;
    }
    @Override
    public void setChoiceMode(int ChoiceMode) {
        this.mChoiceMode = ChoiceMode;
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
    @Override
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
    }
    @Override
    public void setActionHandler(@Nullable ItemActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the same lock the other methods use, so a bit
            // raised after the clear waits for the next pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding has no observable fields to watch, so a field change never triggers a
        // rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
