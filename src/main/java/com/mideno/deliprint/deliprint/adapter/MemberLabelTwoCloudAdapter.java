/*
 * Shows cloud template records in the same cell layout as the local label grid. Each record's data
 * JSON is parsed into a LabelDraft, which supplies the aspect ratio, paper type, column config and
 * selected state; the name, size text and cover URL come from the record itself. The cover is
 * downloaded by OkGo to a file under Contants.PATH_NET_LABEL named by the record id, then decoded
 * and shown. Download requests carry the adapter as their tag, so they can be cancelled together
 * by that tag.
 */
package com.mideno.deliprint.deliprint.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.zhy.autolayout.utils.ScreenUtils;

import java.io.File;
import java.util.List;

public class MemberLabelTwoCloudAdapter extends BaseQuickAdapter<TemContentBO, BaseViewHolder> {
    private boolean isEditMode;

    public MemberLabelTwoCloudAdapter(int layoutResId, @Nullable List<TemContentBO> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }


    @Override
    protected void convert(BaseViewHolder helper, TemContentBO item) {
        // A fresh draft is parsed on every bind, so everything read from it reflects the stored
        // JSON and not any earlier in-memory change.
        LabelDraft draft = JSON.parseObject(item.getData(), LabelDraft.class);
        helper.setText(R.id.tv_name, item.getLable_name());
        helper.setText(R.id.tv_size, "规格：" + item.getLable_width() + "x" + item.getLable_height() + "mm");

        ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();

        int wid = (ScreenUtils.getScreenSize(mContext, true)[0] - DisplayUtil.dip2px(mContext, 150)) / 2;
        params.width = wid;
        // The height uses the draft's dimensions, while the size text above uses the record's own
        // fields.
        params.height = (int) ((float) wid / ((float) draft.getLable_width() / (float) draft.getLable_height()));

        helper.getView(R.id.iv_pic).setLayoutParams(params);


        ImageView pic = (ImageView) helper.getView(R.id.iv_pic);
        final String cover = item.getLable_cover();
        // The tag stores this bind's cover string, and the download callback compares it by
        // identity to detect that the view has since been rebound.
        pic.setTag(R.id.iv_pic, cover);
        // Clears the recycled image so the previous row's cover is not shown while the download
        // runs.
        pic.setImageDrawable(null);

        OkGo.<File>get(item.getLable_cover())
                .tag(this)
                .execute(new FileCallback(Contants.PATH_NET_LABEL, item.getId() + "") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("okGo_logo", response.body().getPath());
                        Bitmap b = BitmapFactory.decodeFile(response.body().getPath());
                        // decodeFile returns null for a missing or undecodable file. In that case
                        // the view stays empty. A view rebound to another template is left alone.
                        if (b != null && pic.getTag(R.id.iv_pic) == cover) {
                            // The decoded bitmap is passed through BitmapFlex.flex with 0.4 for
                            // both factors before display.
                            pic.setImageBitmap(BitmapFlex.flex(b, 0.4f, 0.4f));
                        }
                    }
                });

        if (isEditMode)
            helper.setVisible(R.id.select_iv, true);
        else
            helper.setVisible(R.id.select_iv, false);

        if (draft.getPrintType() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            helper.setVisible(R.id.tv_black_flag, true);
        } else
            helper.setVisible(R.id.tv_black_flag, false);

        // Same column rule as the local grid: two gives the two-column text, any other count the
        // three-column text, and no config gives one column.
        if (draft.getMultiColumnPrintConfig() != null) {
            int column = draft.getMultiColumnPrintConfig().getColumns();
            if (column == 2)
                helper.setText(R.id.multi_column_iv, "两列");
            else
                helper.setText(R.id.multi_column_iv, "三列");
        } else
            helper.setText(R.id.multi_column_iv, "一列");


        // Every row here is a cloud record, so the cloud badge is always visible.
        helper.setVisible(R.id.iv_cloud, true);

        helper.getView(R.id.select_iv).setSelected(draft.isSelect());
        helper.addOnClickListener(R.id.select_iv);
    }

}
