package com.mideno.deliprint.deliprint.View.edit;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.framework.util.KeyBoardUtils;
import com.google.zxing.BarcodeFormat;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import java.util.regex.Pattern;

public class StickerActivity extends BaseActivity
        implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener,
        NewExSticker.OnStickerRotationLisener, View.OnClickListener {
    private NewExSticker mExSticker;
    private LinearLayout bottomLy;
    private EditText textEdit;
    private LinearLayout texteditLy;
    private Spinner spinner;
    private ImageView comfirm;
    DrawableSticker finalDrawsticker;
    private AlertDialog.Builder qrcodeDialogBuild;
    AlertDialog qrCodeDialog;

    int textDialogType = 0;
    private PrintData mPrintData;

    private void hideInputView() {
        startAnim();
        KeyBoardUtils.closeKeybord(textEdit, this);
        texteditLy.setVisibility(View.GONE);
    }

    private void showInputView() {
        bottomLy.setVisibility(View.GONE);
        // The soft keyboard is opened only for dialog type 0; the input row is shown for every
        // type.
        if (textDialogType == 0) {
            KeyBoardUtils.showInput(this, textEdit);
        }
        texteditLy.setVisibility(View.VISIBLE);
        //显示输入框的时候隐藏下面的panlue
        hideToolsView();
    }

    private void startAnim() {

        // The bottom panel slides up from one own height below its place over 300 ms, and only
        // when it is hidden.
        if (bottomLy.getVisibility() == View.GONE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(300);
            bottomLy.setVisibility(View.VISIBLE);
            bottomLy.startAnimation(translateAnimation);
        }
    }

    /**
     * Builds and shows the code dialog. A non-null sticker is prefilled and edited in place; null
     * creates a new sticker.
     */
    public void initQrcodeDialog(DrawableSticker finalDrawsticker){
        this.finalDrawsticker = finalDrawsticker;
        qrcodeDialogBuild = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode, null);
        TextView comfirm = view.findViewById(R.id.comfirm);
        Spinner spinner = view.findViewById(R.id.spinner);
        TextView cancel = view.findViewById(R.id.cancle);
        EditText tv = view.findViewById(R.id.edit_tv);
        if (finalDrawsticker != null) {
            tv.setText(finalDrawsticker.getCode());
            // Puts the cursor after the prefilled code.
            tv.setSelection(tv.getText().toString().length());
            // The spinner indices assume the entries are ordered QRcode, PDF417, DATA Matrix.
            // These same strings are compared with getSelectedItem below. Any other code type
            // leaves the spinner at its current selection.
            switch (finalDrawsticker.getCode_type()) {
                case "QRcode":
                    spinner.setSelection(0);
                    break;
                case "PDF417":
                    spinner.setSelection(1);
                    break;
                case "DATA Matrix":
                    spinner.setSelection(2);
                    break;
            }
        }
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // PDF417 input is limited to ASCII letters and digits as it is typed. Because
                // setText fires this listener again, the equals check stops the loop: the second
                // pass finds nothing to strip.
                if (spinner.getSelectedItem().toString().equals("PDF417")) {
                    String editable = tv.getText().toString();
                    String str = Pattern.compile("[^a-zA-Z0-9]")
                            .matcher(editable).replaceAll("").trim();
                    if (!editable.equals(str)) {
                        tv.setText(str);
                        tv.setSelection(str.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the dialog open.
                if (!TextUtils.isEmpty(tv.getText().toString())) {
                    Bitmap mBitmap = null;
                    // If the selected text matches none of the three names, mBitmap stays null.
                    if (spinner.getSelectedItem().toString().equals("DATA Matrix")){
                        mBitmap = CodeUtil.createQRcodeImage(tv.getText().toString(),
                                DisplayUtil.dip2px(StickerActivity.this,200)
                                ,DisplayUtil.dip2px(StickerActivity.this,200), BarcodeFormat.DATA_MATRIX);
                    }else if (spinner.getSelectedItem().toString().equals("PDF417")){
                        mBitmap = CodeUtil.createQRcodeImage(tv.getText().toString(),
                                DisplayUtil.dip2px(StickerActivity.this,200)
                                ,DisplayUtil.dip2px(StickerActivity.this,200),
                                BarcodeFormat.PDF_417);
                    }else if (spinner.getSelectedItem().toString().equals("QRcode")){
                        mBitmap = CodeUtil.createQRcodeImage(tv.getText().toString(),
                                DisplayUtil.dip2px(StickerActivity.this,200)
                                ,DisplayUtil.dip2px(StickerActivity.this,200), BarcodeFormat.QR_CODE);
                    }
                    boolean isOldPrint = false;
                    // Either the old-template or the old-network flag marks the sticker for old
                    // printing.
                    if (mPrintData.isOldTemplate()||mPrintData.isOldNet()){
                        isOldPrint = true;
                    }else {
                        isOldPrint = false;
                    }
                    DrawableSticker drawableSticker = null;
                    // A PDF417 sticker is built with 150 dp instead of 400 dp.
                    if (spinner.getSelectedItem().toString().equals("PDF417")) {
                        drawableSticker = new DrawableSticker(DisplayUtil.
                                dip2px(StickerActivity.this, 150), new BitmapDrawable(mBitmap),
                                Sticker.ELE_QRCODE, isOldPrint);
                    }else {
                        drawableSticker = new DrawableSticker(DisplayUtil.
                                dip2px(StickerActivity.this, 400), new BitmapDrawable(mBitmap),
                                Sticker.ELE_QRCODE, isOldPrint);
                    }
                    drawableSticker.setCode_type(spinner.getSelectedItem().toString());
                    // When the dialog was opened for an existing sticker, the new one replaces it;
                    // otherwise it is added as a new sticker.
                    if (StickerActivity.this.finalDrawsticker != null) {
                        mExSticker.replace(drawableSticker);
                  }else
                  mExSticker.addSticker(drawableSticker);
                  qrCodeDialog.dismiss();
              }else toast("输入框不能为空");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeDialog.dismiss();
            }
        });
        qrcodeDialogBuild.setView(view);
        qrcodeDialogBuild.setCancelable(true);
        // qrCodeDialog is assigned only here, but the click listeners read it only when clicked,
        // by which time the dialog is showing.
        qrCodeDialog = qrcodeDialogBuild.show();
    }

}
