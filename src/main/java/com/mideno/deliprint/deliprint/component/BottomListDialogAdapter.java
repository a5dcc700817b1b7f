/*
 * Lists strings with one position marked: convert shows item_img only on the row whose layout
 * position equals selectedId, and setSelectedId changes the mark and rebinds every row.
 */
package com.mideno.deliprint.deliprint.component;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.R;

import java.util.List;

/**
 * 新建标签底部列表弹窗对应适配器
 */

public class BottomListDialogAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private int selectedId;

    public BottomListDialogAdapter(int layoutResId, @Nullable List<String> data, int selectedId) {
        super(layoutResId, data);

        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_text,item);
        ImageView itemImg = helper.getView(R.id.item_img);
        // With selectedId 2 the third row shows the image; a value outside the list's positions
        // marks no row.
        if (helper.getLayoutPosition() == selectedId){
            itemImg.setVisibility(View.VISIBLE);
        }else {
            itemImg.setVisibility(View.GONE);
        }

        // Registers item_wraper for the OnItemChildClickListener that BottomListDialog sets.
        helper.addOnClickListener(R.id.item_wraper);
    }

    public void setSelectedId(int selectedId){
        this.selectedId = selectedId;
        // A full rebind updates both the old and the new marked rows in one call.
        this.notifyDataSetChanged();
    }

    public int getSelectedId(){
        return selectedId;
    }
}
