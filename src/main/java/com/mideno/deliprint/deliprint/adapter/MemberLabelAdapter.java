/*
 * A RecyclerView adapter for locally stored label drafts. Each row shows the name and a size line
 * in millimetres. It also shows a cover image sized to the label's aspect ratio and loaded from
 * the local cover path, a black-flag badge for that paper type, and a one, two or three column
 * tag. In edit mode the selection icon is visible, and its selected state mirrors each draft's
 * isSelect flag. getSelectLabels collects the drafts with that flag set.
 */
package com.mideno.deliprint.deliprint.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.zhy.autolayout.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberLabelAdapter extends BaseQuickAdapter<LabelDraft, BaseViewHolder> {
    private boolean isEditMode;


    public MemberLabelAdapter(int layoutResId, @Nullable List<LabelDraft> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the flag. Rows pick it up when they are next bound, so the caller must refresh
     * the adapter.
     */
    public void setEditMode(boolean editMode){
        isEditMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelDraft item) {
        helper.setText(R.id.tv_name,item.getLable_name());
        helper.setText(R.id.tv_size,"规格："+item.getLable_width()+"x"+item.getLable_height()+"mm");
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_pic).getLayoutParams(); //取控件当前的布局参数
        // The image width is the screen width minus 150dp, and the height divides that width by
        // the label's width/height ratio. For example, a 1080px screen at density 3 gives
        // 1080-450=630px, and a 40x30 label gives 630/(40/30)=472px after truncation.
        int widthMax = ScreenUtils.getScreenSize(mContext,true)[0]-DisplayUtil.dip2px(mContext, 150);
        linearParams.width = widthMax;
        int heightF = (int) (widthMax/((float)item.getLable_width()/(float) item.getLable_height()));
        linearParams.height = heightF;
        helper.getView(R.id.iv_pic).setLayoutParams(linearParams);
        // The tag records which cover this recycled view should show. The callbacks compare
        // against it, so a late result for an earlier item is not drawn into a reused row.
        helper.setTag(R.id.iv_pic,item.getLocalCoverPath());
        // Uses the application context and a custom target. The request follows the application's
        // lifecycle, and the target sets the image itself.
        Glide.with(mContext.getApplicationContext())
                .load(item.getLocalCoverPath())
                .asBitmap()
                .error(R.drawable.ic_bitmap)
                .placeholder(R.drawable.ic_bitmap)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        ((ImageView)helper.getView(R.id.iv_pic)).setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if(item.getLocalCoverPath().equals(helper.getView(R.id.iv_pic).getTag())){
                            ((ImageView)helper.getView(R.id.iv_pic)).setImageDrawable(errorDrawable);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(resource!=null && item.getLocalCoverPath().equals(helper.getView(R.id.iv_pic).getTag())){
                            ((ImageView)helper.getView(R.id.iv_pic)).setImageBitmap(resource);
                        }
                    }
                });
        if(isEditMode){
            helper.setVisible(R.id.select_iv,true);
        }else{
            helper.setVisible(R.id.select_iv,false);
        }
        // The badge shows only when the draft's print type equals the black-flag paper code.
        if(item.getPrintType()== PaperType.BLACK_FLAG_PAPER.getCode()){
            helper.setVisible(R.id.tv_black_flag,true);
        }else{
            helper.setVisible(R.id.tv_black_flag,false);
        }

        // A non-null config shows as two columns when its count is 2 and as three columns for any
        // other count. A null config means one column.
        if(item.getMultiColumnPrintConfig()!= null){
            if(item.getMultiColumnPrintConfig().getColumns() == 2){
                helper.setText(R.id.multi_column_iv,"两列");
            }else{
                helper.setText(R.id.multi_column_iv,"三列");
            }
        }else{
            helper.setText(R.id.multi_column_iv,"一列");
        }
        // Local drafts always hide the cloud icon.
        helper.setVisible(R.id.iv_cloud,false);
        helper.getView(R.id.select_iv).setSelected(item.isSelect());
        // Routes select_iv clicks to the adapter's child-click listener. Toggling isSelect and
        // refreshing the row are left to that handler.
        helper.addOnClickListener(R.id.select_iv);
    }

    /**
     * Returns the selected drafts in list order, or an empty list when none are selected.
     */
    public List<LabelDraft> getSelectLabels(){
        List<LabelDraft> selectList = new ArrayList<>();
        for(int i = 0;i<mData.size();i++){
            if(mData.get(i).isSelect()){
                selectList.add(mData.get(i));
            }
        }
        return selectList;
    }
}
