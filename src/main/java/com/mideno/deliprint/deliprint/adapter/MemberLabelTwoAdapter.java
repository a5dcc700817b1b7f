/*
 * Binds LabelDraft items into grid cells showing the label name, its size in mm and a cover image,
 * plus badges for edit-mode selection, black-flag paper, column count and upload state. The cover
 * view is sized from the screen width and the label's aspect ratio before Glide loads into it.
 * setEditMode only changes a flag that convert reads, so the change shows on rows bound
 * afterwards. getSelectLabels scans the backing list for items whose select flag is set.
 */
package com.mideno.deliprint.deliprint.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.zhy.autolayout.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberLabelTwoAdapter extends BaseQuickAdapter<LabelDraft, BaseViewHolder> {
    private boolean isEditMode;

    public MemberLabelTwoAdapter(int layoutResId, @Nullable List<LabelDraft> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelDraft item) {
        helper.setText(R.id.tv_name, item.getLable_name());
        helper.setText(R.id.tv_size, "规格：" + item.getLable_width() + "x" + item.getLable_height() + "mm");

        ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();

        // Half of the screen width left after a 150dp margin: on a 1080px screen at density 3,
        // 150dp is 450px, giving (1080 - 450) / 2 = 315px.
        int wid = (ScreenUtils.getScreenSize(mContext, true)[0] - DisplayUtil.dip2px(mContext, 150)) / 2;
        params.width = wid;
        // Height is width divided by the width/height ratio, so a 40x30mm label gives 315 / 1.333
        // = 236px; a zero label height makes the ratio infinite and the height 0.
        params.height = (int) ((float) wid / ((float) item.getLable_width() / (float) item.getLable_height()));

        ImageView iv = (ImageView) helper.getView(R.id.iv_pic);
        iv.setLayoutParams(params);

        // Uses the application context, so the request follows the application lifecycle rather
        // than the screen's; SOURCE caches the downloaded original.
        Glide.with(mContext.getApplicationContext()).load(item.getLable_cover()).asBitmap().error(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_bitmap).into(iv);

        if (isEditMode)
            helper.setVisible(R.id.select_iv, true);
        else
            helper.setVisible(R.id.select_iv, false);

        if (item.getPrintType() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            helper.setVisible(R.id.tv_black_flag, true);
        }else
            helper.setVisible(R.id.tv_black_flag, false);

        // No config means one column; a column count of 2 gives the two-column text, and any other
        // count gives the three-column text.
        if (item.getMultiColumnPrintConfig() != null){
            int column = item.getMultiColumnPrintConfig().getColumns();
            if (column == 2)
                helper.setText(R.id.multi_column_iv,"两列");
            else
                helper.setText(R.id.multi_column_iv, "三列");
        }else
            helper.setText(R.id.multi_column_iv, "一列");


        if(item.getIsUpload()){
            helper.setVisible(R.id.iv_cloud,true);
        }else
            helper.setVisible(R.id.iv_cloud,false);

        // Recycled views keep their old state, so the selected state is reset from the item on
        // every bind.
        helper.getView(R.id.select_iv).setSelected(item.isSelect());
        helper.addOnClickListener(R.id.select_iv);
    }


    /**
     * Returns a new list in adapter order, empty when nothing is selected.
     */
    public List<LabelDraft> getSelectLabels() {
        List<LabelDraft> result = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelect()) {
                result.add(mData.get(i));
            }
        }
        return result;
    }
}
