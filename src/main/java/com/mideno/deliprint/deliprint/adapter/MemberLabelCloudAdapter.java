/*
 * A RecyclerView adapter for label templates fetched from the cloud, with the same row logic as
 * the local draft adapter. On every bind it parses the item's JSON data string into a LabelDraft.
 * That draft supplies the size, paper type, column config and selection state, while the name and
 * cover URL come from the item itself. Rows always show the cloud icon.
 */
package com.mideno.deliprint.deliprint.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.zhy.autolayout.utils.ScreenUtils;

import java.util.List;

public class MemberLabelCloudAdapter extends BaseQuickAdapter<TemContentBO, BaseViewHolder> {
    private boolean isEditMode;

    public MemberLabelCloudAdapter(int layoutResId, @Nullable List<TemContentBO> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode){
        isEditMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemContentBO item) {
        // A fresh draft is parsed on each bind, so the selection state comes from the stored JSON.
        // Changes made to a copy parsed earlier are not seen here.
        LabelDraft draft  = JSON.parseObject(item.getData(),LabelDraft.class);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        helper.setText(R.id.tv_name,item.getLable_name());
        helper.setText(R.id.tv_size,"规格："+draft.getLable_width()+"x"+draft.getLable_height()+"mm");
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_pic).getLayoutParams(); //取控件当前的布局参数
        // Uses the same sizing as the local adapter: screen width minus 150dp, divided by the
        // label's width/height ratio.
        int widthMax = ScreenUtils.getScreenSize(mContext,true)[0]-DisplayUtil.dip2px(mContext, 150);
        linearParams.width = widthMax;
        int heightF = (int) (widthMax/((float)draft.getLable_width()/(float) draft.getLable_height()));
        linearParams.height = heightF;
        ivPic.setLayoutParams(linearParams);
        // Loads straight into the ImageView, where Glide's own view target cancels the previous
        // request on a recycled view. No tag check is needed.
        Glide.with(mContext)
                .load(item.getLable_cover())
                .error(R.drawable.ic_default_img)
                .placeholder(R.drawable.ic_default_img)
                .dontAnimate()
                .into(ivPic);
        if(isEditMode){
            helper.setVisible(R.id.select_iv,true);
        }else{
            helper.setVisible(R.id.select_iv,false);
        }

        if(draft.getPrintType() == PaperType.BLACK_FLAG_PAPER.getCode()){
            helper.setVisible(R.id.tv_black_flag,true);
        }else{
            helper.setVisible(R.id.tv_black_flag,false);
        }

        if(draft.getMultiColumnPrintConfig() != null){
            if(draft.getMultiColumnPrintConfig().getColumns()== 2){
                helper.setText(R.id.multi_column_iv,"两列");
            }else{
                helper.setText(R.id.multi_column_iv,"三列");
            }
        }else{
            helper.setText(R.id.multi_column_iv,"一列");
        }


        // Always visible here, which sets these rows apart from local drafts.
        helper.setVisible(R.id.iv_cloud,true);
        helper.getView(R.id.select_iv).setSelected(draft.isSelect());
        helper.addOnClickListener(R.id.select_iv);
    }
}
