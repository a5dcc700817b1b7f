/*
 * Lets the user set the text size with a step control and returns the chosen size to the caller.
 * onCreate seeds the control from the size float extra and limits input to two characters; invalid
 * steps reset to 1. Save rejects an empty field, writes the size into the cached print_set
 * settings, and finishes with the size under result code StickerActivity.SET_TEXT_SIZE.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;

public class SetTextSizeActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgBack;

    TextView save;
    RelativeLayout titleLy;

    DeiUiStepView textSizeStepView;
    private LinearLayout sizeLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settextsize);
        initBindView();
        textSizeStepView.setMaxLength(2);
        // The cast drops the fraction, so an extra of 20.7 starts the control at 20. With no
        // extra, the control starts at 0.
        textSizeStepView.setStep((int) getIntent().getFloatExtra("size", 0));
        textSizeStepView.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
            @Override
            public void onStepIllegal(float step) {
                // Every illegal step resets the control to 1, but only values below 1 show a
                // toast.
                if (step < 1) {
                    toast("请输入范围内的大小");
                }
                textSizeStepView.setStep(1.0F);
            }
        });
    }


    /**
     * Loads the cached settings or builds defaults. It writes back only when the step's string
     * form differs from the stored text size, so saving an unchanged size leaves the cache
     * untouched.
     */
    private void saveTextSizeSet(){
        ACache mACache = ACache.get(this);
        PrintSetBO set = (PrintSetBO) mACache.getAsObject("print_set");
        if(set == null){
            set = new PrintSetBO();
            set.setPrint_num("1");
            set.setPrint_width("40");
            set.setPrint_height("30");
            set.setPrint_font(null);
            set.setPrint_desti("8");
            set.setPrint_textsize("20");
        }
        if(!set.getPrint_textsize().equals(textSizeStepView.getStep() + "") ){
            set.setPrint_textsize(textSizeStepView.getStep() + "");
            mACache.put("print_set", set);
        }
    }

    private void initBindView() {
        imgBack = findViewById(R.id.img_back);
        save = findViewById(R.id.save);
        titleLy = findViewById(R.id.title_ly);
        textSizeStepView = findViewById(R.id.text_size_stepView);
        sizeLy = findViewById(R.id.size_ly);

        imgBack.setOnClickListener(this);
        save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.save:
                // An empty input field blocks saving. Otherwise the cache write happens before the
                // result is set and the activity finishes.
                if (TextUtils.isEmpty(textSizeStepView.stepEt.getText().toString())) {
                    toast("请输入字号");
                } else {
                    saveTextSizeSet();
                    Intent intent = new Intent();
                    intent.putExtra("size", Float.valueOf(textSizeStepView.getStep()));
                    setResult(StickerActivity.SET_TEXT_SIZE, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
