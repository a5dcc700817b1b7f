/*
 * Binds each string of the hint dialog to a title and subtitle row by splitting it on semicolons.
 */
package com.mideno.deliprint.deliprint.component;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.R;

import java.util.List;

/**
 * 底部文字提示框对应适配器
 */

public class BottomHintDialogAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public BottomHintDialogAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Each item needs text after its first ';', since the code reads texts[1]; "Size;A4" gives
        // title "Size" and subtitle "A4", while "a;b;c" drops "c".
        String[] texts = item.split(";");

        helper.setText(R.id.bottom_hint_title,texts[0]);
        helper.setText(R.id.bottom_hint_subtitle,texts[1]);
    }
}
