/*
 * Shows a MallPaperModel's image and name, a sheets-per-roll text built from its paper count, and
 * a spec text built from its width and length. It also forwards root clicks to the
 * ItemActionHandler. Setters set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits and rebuilds all texts when the item changed or everything was
 * invalidated. It attaches the click listener only on a full invalidation. Item fields are read
 * through getters, and width, length and paper are ints.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;

public class ItemMallPaperListBindingImpl extends ItemMallPaperListBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only iv_right has an id without a binding expression; it takes slot 5, after the five
        // bound views.
        sViewsWithIds.put(R.id.iv_right, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemMallPaperListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 tvSize, 2 paperTv, 3 tvName, 4 ivPic, 5 ivRight, matching the casts
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMallPaperListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.ivPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paperTv.setTag(null);
        this.tvName.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just the full-invalidation bit 0x4, so both blocks in executeBindings run
                // on the next pass.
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
        // Id 1 selects the item and 5 the handler; any other id returns false.
        if (1 == variableId) {
            setItem((com.mideno.deliprint.deliprint.data.MallPaperModel) variable);
        }
        else if (5 == variableId) {
            setActionHandler((com.mideno.deliprint.deliprint.bind.ItemActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.mideno.deliprint.deliprint.data.MallPaperModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setActionHandler(@Nullable com.mideno.deliprint.deliprint.bind.ItemActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Bit 0x2 is in neither executeBindings mask, so this rebind changes no view; the
            // click path picks up the new handler directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that races with this pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvSizeAndroidStringLableSpecItemWidth = null;
        // Int locals start at 0, so a null item shows zeros rather than skipping the texts.
        int itemWidth = 0;
        int itemPaper = 0;
        int itemLength = 0;
        java.lang.String paperTvItemPaperSheets = null;
        com.mideno.deliprint.deliprint.data.MallPaperModel item = mItem;
        java.lang.String itemImgUrl = null;
        com.mideno.deliprint.deliprint.bind.ItemActionHandler actionHandler = mActionHandler;
        java.lang.String tvSizeAndroidStringLableSpecItemWidthMmItemLength = null;
        java.lang.String tvSizeAndroidStringLableSpecItemWidthMm = null;
        java.lang.String tvSizeAndroidStringLableSpecItemWidthMmItemLengthMm = null;
        java.lang.String itemName = null;
        java.lang.String paperTvItemPaperSheetsSlash = null;
        java.lang.String paperTvItemPaperSheetsPerRoll = null;

        // Runs for an item change (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // Reads through the model's getters; with a null item the ints stay 0 and the
                // strings stay null.
                if (item != null) {
                    // read item.paper
                    itemPaper = item.getPaper();
                    // read item.img_url
                    itemImgUrl = item.getImg_url();
                    // read item.width
                    itemWidth = item.getWidth();
                    // read item.name
                    itemName = item.getName();
                    // read item.length
                    itemLength = item.getLength();
                }


                // read item.paper + "\u5f20"
                paperTvItemPaperSheets = itemPaper + "\u5f20";


                // read tvSize.getResources().getString(R.string.lable_spec) + item.width
                tvSizeAndroidStringLableSpecItemWidth = tvSize.getResources().getString(R.string.lable_spec) + itemWidth;


                // read (item.paper + "\u5f20") + "/"
                paperTvItemPaperSheetsSlash = paperTvItemPaperSheets + "/";


                // read ((tvSize.getResources().getString(R.string.lable_spec)) + (item.width)) + "mm*"
                tvSizeAndroidStringLableSpecItemWidthMm = tvSizeAndroidStringLableSpecItemWidth + "mm*";


                // read ((item.paper + "\u5f20") + "/") + "\u5377"
                paperTvItemPaperSheetsPerRoll = paperTvItemPaperSheetsSlash + "\u5377";


                // read (((tvSize.getResources().getString(R.string.lable_spec)) + (item.width)) + "mm*") + (item.length)
                tvSizeAndroidStringLableSpecItemWidthMmItemLength = (tvSizeAndroidStringLableSpecItemWidthMm) + (itemLength);


                // read ((((tvSize.getResources().getString(R.string.lable_spec)) + (item.width)) + "mm*") + (item.length)) + "mm"
                tvSizeAndroidStringLableSpecItemWidthMmItemLengthMm = tvSizeAndroidStringLableSpecItemWidthMmItemLength + "mm";
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // ImageLoader.bindImage receives the URL, which is null when no item is set.
            com.mideno.deliprint.deliprint.bind.ImageLoader.bindImage(this.ivPic, itemImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paperTv, paperTvItemPaperSheetsPerRoll);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, tvSizeAndroidStringLableSpecItemWidthMmItemLengthMm);
        }
        // The listener is attached only on a full invalidation, so it is set once after
        // construction and again on any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.mideno.deliprint.deliprint.data.MallPaperModel item = mItem;
        // actionHandler
        com.mideno.deliprint.deliprint.bind.ItemActionHandler actionHandler = mActionHandler;
        // actionHandler != null
        boolean actionHandlerJavaLangObjectNull = false;



        // A null handler makes the click do nothing; the item passed on may be null.
        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        if (actionHandlerJavaLangObjectNull) {




            actionHandler.onItemClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): actionHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
