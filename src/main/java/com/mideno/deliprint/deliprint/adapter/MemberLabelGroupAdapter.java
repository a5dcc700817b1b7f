/*
 * An adapter for the folder list of label groups that highlights one selected position. The
 * selected row is marked selected and gets white text. Other rows use a colour that depends on
 * whether edit mode is on. setSelectIndex and onEditModeChanged store their value and redraw every
 * row.
 */
package com.mideno.deliprint.deliprint.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;

import java.util.List;

public class MemberLabelGroupAdapter extends BaseQuickAdapter<MemberLabelGroup, BaseViewHolder> {

    /**
     * Defaults to the first row. An index outside the list leaves every row unselected.
     */
    int selectIndex = 0;
    boolean isEdit = false;

    public MemberLabelGroupAdapter(int layoutResId, @Nullable List<MemberLabelGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberLabelGroup item) {
        // Names longer than five characters break after the fifth, so "ABCDEFGH" shows as "ABCDE"
        // over "FGH". A null name clears the recycled view's previous text.
        if (item.getName() != null) {
            String name = item.getName();
            if (name.length() > 5) {
                String nameFirst = name.substring(0, 5);
                String nameSecond = name.substring(5);
                helper.setText(R.id.folder_name_text, nameFirst + "\n" + nameSecond);
            } else {
                helper.setText(R.id.folder_name_text, name);
            }
        } else {
            helper.setText(R.id.folder_name_text, "");
        }
        // Compares the holder's adapter position, not the item, so the highlight stays on a
        // position if the list order changes.
        if (helper.getAdapterPosition() == selectIndex) {
            helper.getView(R.id.folder_name_text).setSelected(true);
            helper.setTextColor(R.id.folder_name_text, ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.getView(R.id.folder_name_text).setSelected(false);
            // In edit mode, unselected folders take the disabled text colour, and the selected one
            // stays white.
            helper.setTextColor(R.id.folder_name_text, ContextCompat.getColor(mContext, isEdit ? R.color.disable_text_color : R.color.c6));
        }

    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void onEditModeChanged(boolean editMode){
        isEdit = editMode;
        notifyDataSetChanged();
    }
}
