/*
 * Binds one sortable list row, a check box inside a constraint layout, to a TemSortBO item and
 * forwards taps to an ItemPositionActionHandler. Each setter stores its variable, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates the check box only when the item bit or the full-rebind bit is set. The
 * item's select state drives the checked state, background color, text color and text size
 * together. A tap goes through mCallback4 into _internalCallbackOnClick, which reads the item,
 * position and handler as they are at tap time.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.mideno.deliprint.deliprint.R;

public class ItemLabelSortBindingImpl extends ItemLabelSortBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null, so the layout has no included layouts and no extra id-only
     * views; mapBindings finds the bound views by their binding tags alone.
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
    private final android.view.View.OnClickListener mCallback4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLabelSortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of bound views to collect: index 0 is the root ConstraintLayout and
        // index 1 is the CheckBox cbSort, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLabelSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        // Clears the tag that mapBindings used to find this view once the view has been captured.
        this.cbSort.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this same
        // object.
        setRootTag(root);
        // listeners
        mCallback4 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with just 0x10. executeBindings treats
        // that bit as a full rebind: the 0x11 test passes for the item values and the 0x10 test
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout used by this class: 0x1 item, 0x2 position, 0x8 actionHandler, 0x10
                // full rebind. Assigning instead of OR-ing drops pending bits, which loses nothing
                // because 0x10 already covers every view update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the position or handler bits, even
            // though neither one changes a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not use, so a caller setting variables
        // generically can tell it was ignored.
        boolean variableSet = true;
        // variable ids: 1 item, 2 position, 4 isChecked, 5 actionHandler
        if (1 == variableId) {
            setItem((com.mideno.deliprint.deliprint.data.TemSortBO) variable);
        }
        else if (2 == variableId) {
            // The Integer is unboxed into setPosition's int parameter, so passing null here throws
            // a NullPointerException.
            setPosition((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setIsChecked((boolean) variable);
        }
        else if (5 == variableId) {
            setActionHandler((com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.mideno.deliprint.deliprint.data.TemSortBO Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // in a row are handled in one pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // No view update tests bit 0x2. A new position reaches the handler on the next tap because
        // the click callback reads mPosition at that moment.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
    }
    public void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Like position, the handler bit 0x8 updates no view; the callback picks up the new
            // handler when the next tap arrives.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked (the local field count passed to
        // super is 0), so changes inside an item never trigger a rebind by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs while the views are
            // being updated sets a fresh bit and schedules another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mideno.deliprint.deliprint.data.TemSortBO item = mItem;
        int position = mPosition;
        com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler actionHandler = mActionHandler;
        java.lang.String itemName = null;
        int cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_deli_window_background = 0;
        float cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_deli_emphasized_button_colorDimensioncbSortAndroidViewViewGetResourcesGetColorItemIsSelectTrueTrue = 0f;
        int cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_c3 = 0;
        boolean itemIsSelect = false;

        // 0x11 means the item changed or a full rebind was requested. A change to position or
        // handler alone skips all view updates.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read item.name
                    itemName = null;
                    // With a null item, itemIsSelect stays false and itemName stays null, so the
                    // row gets the unselected colors and size and a null text.
                    if (item != null) {
                        // read item.select
                        itemIsSelect = item.isSelect();
                        // read item.name
                        itemName = item.getName();
                    }
                if((dirtyFlags & 0x11L) != 0) {
                    if(itemIsSelect) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                // read item.select ? @color/deli_window_background : @color/white
                cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_deli_window_background = getColorFromResource(cbSort, itemIsSelect?R.color.deli_window_background:R.color.white);
                // read cbSort.getResources().getDimension(item.select?@dimen/action_menu_text_size:@dimen/editor_text_tint_size)
                cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_deli_emphasized_button_colorDimensioncbSortAndroidViewViewGetResourcesGetColorItemIsSelectTrueTrue = cbSort.getResources().getDimension(itemIsSelect?R.dimen.action_menu_text_size:R.dimen.editor_text_tint_size);
                // read item.select ? @color/deli_emphasized_button_color : @color/c3
                cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_c3 = getColorFromResource(cbSort, itemIsSelect?R.color.deli_emphasized_button_color:R.color.c3);
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

                // Worked case: select true gives a deli_window_background background, a checked
                // box, deli_emphasized_button_color text and action_menu_text_size. Select false
                // gives white, unchecked, c3 and editor_text_tint_size. The background color is
                // wrapped in a ColorDrawable by Converters.
                ViewBindingAdapter.setBackground(this.cbSort, Converters.convertColorToDrawable(cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_deli_window_background));
                CompoundButtonBindingAdapter.setChecked(this.cbSort, itemIsSelect);
                TextViewBindingAdapter.setText(this.cbSort, itemName);
                this.cbSort.setTextColor(cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_c3);
                // getDimension returns a pixel value, and TextViewBindingAdapter.setTextSize
                // applies it in pixel units, so the size is not scaled by density a second time.
                TextViewBindingAdapter.setTextSize(this.cbSort, cbSortAndroidViewViewGetResourcesGetColorIsCheckedBindingAdapterTrueR_color_deli_emphasized_button_colorDimensioncbSortAndroidViewViewGetResourcesGetColorItemIsSelectTrueTrue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full rebind. Later item changes don't need to
            // reattach it, because the callback reads the current fields when a tap arrives.
            this.cbSort.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.mideno.deliprint.deliprint.data.TemSortBO item = mItem;
        // sourceId and the clicked view are not examined, since mCallback4 (id 1) is the only
        // listener that calls into this method.
        int position = mPosition;
        boolean actionHandlerJavaLangObjectNull = false;
        com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler actionHandler = mActionHandler;



        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        // With a null handler the tap does nothing. Otherwise the handler receives the current
        // item, which may be null, and the current position.
        if (actionHandlerJavaLangObjectNull) {


            actionHandler.onItemClick(item, position);
        }
    }
}
