/*
 * Copies a MallDeviceModel's image URL, name, serial and a labelled size into the row's views, and
 * forwards row clicks to the ItemActionHandler. setItem and setActionHandler set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits and recomputes the
 * texts only for item or full-invalidation changes. It attaches the click listener only on a full
 * invalidation. The click callback reads the current item and handler fields at click time, so
 * changing the handler later needs no re-attachment.
 */
package com.mideno.deliprint.deliprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.R;

public class ItemMallListBindingImpl extends ItemMallListBinding implements com.mideno.deliprint.deliprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots after the bound views:
        // iv_right at 5 and v_line at 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(R.id.v_line, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemMallListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 tvSize, 2 tvType, 3 tvName, 4 ivPic, 5 ivRight, 6 vLine, matching
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMallListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Only views that carry expressions have their tags reset here; ivRight and vLine are left
        // as they are.
        this.ivPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvSize.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.mideno.deliprint.deliprint.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidation bit 0x4 drives both the text update and the listener
                // attachment in executeBindings.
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
        // Id 1 selects the item and 5 the action handler, the same ids the setters pass to
        // notifyPropertyChanged.
        if (1 == variableId) {
            setItem((com.mideno.deliprint.deliprint.data.MallDeviceModel) variable);
        }
        else if (5 == variableId) {
            setActionHandler((com.mideno.deliprint.deliprint.bind.ItemActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.mideno.deliprint.deliprint.data.MallDeviceModel Item) {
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
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 is tested by neither mask in executeBindings, so a handler change on its own
        // triggers a pass that updates no view.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImgUrl = null;
        java.lang.String itemSn = null;
        java.lang.String itemName = null;
        java.lang.String itemSize = null;
        java.lang.String tvSizeAndroidStringTvMallTypeItemSize = null;
        java.lang.String tvSizeAndroidStringTvMallTypeItemSizeAndroidStringTvMallTypeMm = null;
        com.mideno.deliprint.deliprint.data.MallDeviceModel item = mItem;
        com.mideno.deliprint.deliprint.bind.ItemActionHandler actionHandler = mActionHandler;

        // Runs for 0x1 or 0x4; for example after setItem the flags are 0x1 and all four views are
        // refreshed.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every field stays null, so ivPic receives a null URL and the
                // text views receive null.
                if (item != null) {
                    // read item.img_url
                    itemImgUrl = item.img_url;
                    // read item.name
                    itemName = item.name;
                    // read item.size
                    itemSize = item.size;
                    // read item.sn
                    itemSn = item.sn;
                }


                // read tvSize.getResources().getString(R.string.tv_mall_type) + item.size
                tvSizeAndroidStringTvMallTypeItemSize = tvSize.getResources().getString(R.string.tv_mall_type) + itemSize;


                // read (tvSize.getResources().getString(R.string.tv_mall_type) + item.size) + tvSize.getResources().getString(R.string.tv_mall_type_mm)
                tvSizeAndroidStringTvMallTypeItemSizeAndroidStringTvMallTypeMm = tvSizeAndroidStringTvMallTypeItemSize + tvSize.getResources().getString(R.string.tv_mall_type_mm);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Image loading is handed to ImageLoader.bindImage together with the URL, which may be
            // null.
            com.mideno.deliprint.deliprint.bind.ImageLoader.bindImage(this.ivPic, itemImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, tvSizeAndroidStringTvMallTypeItemSizeAndroidStringTvMallTypeMm);
            // tvType shows the item's sn field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, itemSn);
        }
        // Runs only when the full-invalidation bit is set, which after construction happens only
        // through invalidateAll; changes to the item or handler do not re-attach the listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.mideno.deliprint.deliprint.data.MallDeviceModel item = mItem;
        // actionHandler
        com.mideno.deliprint.deliprint.bind.ItemActionHandler actionHandler = mActionHandler;
        // actionHandler != null
        boolean actionHandlerJavaLangObjectNull = false;



        // A null handler makes the click do nothing; the item passed on may be null if none was
        // set.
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
