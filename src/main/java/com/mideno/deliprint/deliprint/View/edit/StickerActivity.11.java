package com.mideno.deliprint.deliprint.View.edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.BindBO;
import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Label editing screen built on a NewExSticker canvas. It receives that canvas's bubble, sticker
 * click and rotation callbacks as well as ordinary view clicks.
 */
public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {

    DisplayMetrics dm;
    private View lableBack;
    private NewExSticker mExSticker;
    private MultiColumnPrintConfig multiColumnPrintConfig;
    private LabelDraft post_draft;
    private double screen_width = 0;
    private int sticker_width = 0;
    private int sticker_height = 0;
    private String sort_id = "1";
    private int blackHeight = 0;
    public String sticker_name = "";
    List<BindBO> excel_title_list;
    List<String[]> excel_data_list;

    boolean excel_listname_show;
    private TextView title;
    private ImageView excelDown;

    /**
     * 上传草稿
     */

    @SuppressLint("StaticFieldLeak")
    public void postDraft() {
        // Builds a LabelDraft from the current stickers off the UI thread. The canvas image is
        // then saved as the draft cover back on the UI thread.
        new AsyncTask<String, String, Long>() {

            @Override
            protected void onPreExecute() {
                // The selection is cleared and the canvas redrawn on the UI thread before the
                // draft is built and the canvas is saved in onPostExecute.
                mExSticker.setSelect(false);
                mExSticker.refresh();
                showLoading("上传中");
            }

            @Override
            protected Long doInBackground(String... voids) {

                post_draft = new LabelDraft(sticker_width, sticker_height, sticker_name);
                for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                    Sticker sticker = (Sticker) mExSticker.getStickers().get(i);
                    if (sticker instanceof DrawableSticker) {
                        DrawableDraftSticker drawableDraftSticker = new DrawableDraftSticker(post_draft, sticker);
                        // Adding the loop index keeps ids distinct when several stickers are
                        // processed within the same millisecond, for example 1000 and 1001. Only
                        // drawable stickers get an id here.
                        drawableDraftSticker.setSticker_id("" + (System.currentTimeMillis() + i));
                        post_draft.getDraftStickers().add(drawableDraftSticker);
                    } else if (sticker instanceof TextSticker) {
                        TextDraftSticker textDraftSticker = new TextDraftSticker(post_draft, sticker);
                        post_draft.getDraftStickers().add(textDraftSticker);
                    }
                }
                post_draft.setBackgroud_id("" + System.currentTimeMillis());
                post_draft.setBackURL(mExSticker.getBackRUL());
                // screen_width is a double, so this divides in floating point: 400 / 1080 ≈ 0.37.
                // If screen_width is still 0 the result is Infinity rather than an exception.
                post_draft.setScale(sticker_width / screen_width);
                post_draft.setSort_id(sort_id);
                // The cover path is derived from the draft's time. onPostExecute saves to
                // getLabelDraftFile with that same time, so the recorded path and the written file
                // match.
                post_draft.setLable_cover(FileUtil.getLabelDraftFile(post_draft.getTime()).getAbsolutePath());
                post_draft.setPrintType(R.id.pager_type);
                post_draft.setBlackFlagHeight(blackHeight);
                post_draft.setMultiColumnPrintConfig(multiColumnPrintConfig);

                Log.e("post_data", JSON.toJSONString(post_draft));
                // The draft's time is passed to onPostExecute to locate the cover file.
                return post_draft.getTime();
            }

            @Override
            protected void onPostExecute(Long time) {
                if (StickerActivity.this == null) {
                    return;
                }
                // isDestroyed exists only from API 17. When the activity is going away, this
                // returns before dismissing the loading view or saving.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isDestroyed() || isFinishing())) {
                    return;
                }
                dismissLoading();
                final File file = FileUtil.getLabelDraftFile(time);
                mExSticker.save(file, lableBack, mExSticker.getBackRUL(), "LABEL_DRAFT_POST", true);
            }
        }.execute();
    }

    /**
     * Turns the imported spreadsheet into stickers, one per open column. Type "0" makes text, "1"
     * a 1D barcode and "2" a 2D code, each previewing the first record and carrying all records in
     * excel_data.
     */
    private void inputExcelData() {
        if (excel_title_list != null && excel_data_list != null) {
            excelDown.setVisibility(View.VISIBLE);
            // The counter shows the first of size - 1 records, since one row is the header. For
            // example, 5 rows give "1/4".
            title.setText("标签编辑(1/" + (excel_data_list.size() - 1) + ")");
            List<BindBO> title = new ArrayList<>();

            if (excel_data_list != null) {
                // Row 0 of excel_data_list is read as the header and row 1 as the first record, so
                // every preview value comes from row 1. Its entries are matched to
                // excel_title_list by column index, so both lists must keep the same column order.
                for (int i = 0; i < excel_data_list.get(1).length; i++) {
                    Log.e("getName()",excel_data_list.get(1)[i]);
                    title.add(new BindBO(excel_data_list.get(1)[i].replace("\"",""),"0"));
                }
            }
            // Closed columns are skipped, but index i still picks the data column and the layout
            // slot. The remaining stickers keep the positions of their own columns.
            for (int i = 0; i < excel_title_list.size(); i++) {
                if (excel_title_list.get(i).isClose()){
                    continue;
                }
                if (excel_title_list.get(i).getType().equals("0")){
                    if (!TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        TextSticker mainSticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
                        mainSticker.setIs_excel(true);
                        // There is one entry per record, with the header row left out. Surrounding
                        // double quotes are stripped from each cell.
                        String[] excel_data = new String[excel_data_list.size() - 1];
                        for (int j = 0; j < excel_data_list.size() - 1; j++) {
                            // When column names are shown, each value becomes "name:value", and
                            // the preview text uses the same form.
                            if (excel_listname_show){
                                excel_data[j] = excel_title_list.get(i).getName() + ":" + excel_data_list.get(j + 1)[i].replace("\"","");
                            }else {
                                excel_data[j] = excel_data_list.get(j + 1)[i].replace("\"","");
                            }
                        }
                        mainSticker.setExcel_data(excel_data);
                        if (excel_listname_show){
                            mainSticker.setText(excel_title_list.get(i).getName() + ":" + title.get(i).getName());
                        }else {
                            mainSticker.setText(title.get(i).getName());
                        }
                        // The maximum text size is 20 dp converted to pixels, for example 60 px at
                        // density 3.
                        mainSticker.setMaxTextSize(20 * dm.density);
                        mainSticker.resizeText();
                        mExSticker.addSticker(mainSticker);
                        // Even columns go on the left and odd columns at half the canvas width.
                        // Integer division pairs them into rows 100 px apart, so i = 4 and i = 5
                        // both get y = 200. A row that would start below height - 80 is put at y =
                        // 15 instead.
                        if (i%2 == 0){
                            if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(15,15);
                            } else {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(15, i / 2 * 100);
                            }
                        }else {
                            if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2,15);
                            } else {
                                mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2, i / 2 * 100);
                            }
                        }
                    }

                }else if (excel_title_list.get(i).getType().equals("1")){
                    Bitmap bitmap = null;
                    int barcodeWidth = DensityUtil.dip2px(getApplicationContext(), 200);
                    int barcodeHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                    // An empty code type defaults to EAN8 and is written back to the column entry,
                    // so the sticker's code type agrees with it.
                    if (TextUtils.isEmpty(excel_title_list.get(i).getCode_type())){
                        excel_title_list.get(i).setCode_type("EAN8");
                    }
                    // Only this branch also requires a non-empty column name. With an empty name,
                    // an EAN8 column skips the length check and keeps a null bitmap.
                    if (excel_title_list.get(i).getCode_type().equals("EAN8") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        // A preview value of the wrong length shows a toast and returns from the
                        // whole import. Stickers added for earlier columns stay on the canvas, and
                        // later columns are never added.
                        if (!(title.get(i).getName().length()==7)){
                            toast("EAN8条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.EAN_8);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("EAN13")){
                        if (!(title.get(i).getName().length()==12)){
                            toast("EAN13条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.EAN_13);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("UPC-A")){
                        if (!(title.get(i).getName().length()==11)){
                            toast("UPC-A条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.UPC_A);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("ITF-14")){
                        if (!(title.get(i).getName().length()==13)){
                            toast("ITF-14条码格式有误");
                            return;
                        }
                        try {
                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(title.get(i).getName()), barcodeWidth, barcodeHeight, 0, BarcodeFormat.ITF);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("CODE39")){
                        // A non-numeric first-row value draws a fixed all-zero code for the
                        // preview. excel_data below still holds the real column values.
                        if (!Util.isNumeric(title.get(i).getName())){
                            bitmap = CodeUtil.createBarcode("0000000000000", barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_39);
                        }else {
                            bitmap = CodeUtil.createBarcode(title.get(i).getName(), barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_39);
                        }
                    }else if (excel_title_list.get(i).getCode_type().equals("CODE128")){
                        if (!Util.isNumeric(title.get(i).getName())){
                            bitmap = CodeUtil.createBarcode("0000000000000", barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_128);
                        }else {
                            bitmap = CodeUtil.createBarcode(title.get(i).getName(), barcodeWidth, barcodeHeight, 0, BarcodeFormat.CODE_128);
                        }
                    }

                    DrawableSticker mainSticker = new DrawableSticker(200, new BitmapDrawable(bitmap), Sticker.ELE_BARCODE);
                    String[] excel_data = new String[excel_data_list.size() - 1];
                    for (int j = 0; j < excel_data_list.size() - 1; j++) {
                        excel_data[j] = excel_data_list.get(j + 1)[i].replace("\"","");
                        Log.e("barcode",excel_data[j]);
                    }
                    mainSticker.setExcel_data(excel_data);
                    mainSticker.setCode(title.get(i).getName());
                    mainSticker.setCode_type(excel_title_list.get(i).getCode_type());
                    mainSticker.setCode_location("0");
                    mainSticker.setIs_excel(true);
                    mExSticker.addSticker(mainSticker);
                    if (i%2 == 0){
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50, i / 2 * 100);
                        }
                    }else {
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2, i / 2 * 100);
                        }
                    }

                    // Barcode stickers are scaled by 3 and 2D code stickers by 2 after placement.
                    mExSticker.getCurrentSticker().getMatrix().setScale(3,3);
                }else if (excel_title_list.get(i).getType().equals("2")){

                    // An empty 2D code type defaults to QRcode. Any type other than the three
                    // below leaves the bitmap null.
                    if (TextUtils.isEmpty(excel_title_list.get(i).getCode_type())){
                        excel_title_list.get(i).setCode_type("QRcode");
                    }
                    Bitmap bitmap = null;
                    if(excel_title_list.get(i).getCode_type().equals("DATA Matrix") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        bitmap =  CodeUtil.createQRcodeImage(title.get(i).getName(), DisplayUtil.dip2px(this, 200), DisplayUtil.dip2px(this, 200), BarcodeFormat.DATA_MATRIX);
                    }else if(excel_title_list.get(i).getCode_type().equals("PDF417") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        bitmap =  CodeUtil.createQRcodeImage(title.get(i).getName(), DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.PDF_417);
                    }else if(excel_title_list.get(i).getCode_type().equals("QRcode") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        bitmap =  CodeUtil.createQRcodeImage(title.get(i).getName(), DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.QR_CODE);
                    }

                    DrawableSticker mainSticker;
                    // PDF417 stickers are created with a 150 dp size and all other 2D codes with
                    // 400 dp. This matches PDF417's different bitmap proportions requested above.
                    if(excel_title_list.get(i).getCode_type().equals("PDF417") && !TextUtils.isEmpty(excel_title_list.get(i).getName())){
                        mainSticker = new DrawableSticker(DisplayUtil.dip2px(this, 150), new BitmapDrawable(bitmap), Sticker.ELE_QRCODE,false);
                    }else {
                        mainSticker = new DrawableSticker(DisplayUtil.dip2px(this, 400), new BitmapDrawable(bitmap), Sticker.ELE_QRCODE,false);
                    }
                    String[] excel_data = new String[excel_data_list.size() - 1];
                    for (int j = 0; j < excel_data_list.size() - 1; j++) {
                        excel_data[j] = excel_data_list.get(j + 1)[i].replace("\"","");
                        Log.e("qrcode",excel_data[j]);
                    }
                    mainSticker.setExcel_data(excel_data);
                    mainSticker.setCode(title.get(i).getName());
                    mainSticker.setCode_type(excel_title_list.get(i).getCode_type());
                    mainSticker.setIs_excel(true);
                    mExSticker.addSticker(mainSticker);
                    if (i%2 == 0){
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(50, i / 2 * 100);
                        }
                    }else {
                        if (i / 2 * 100 > mExSticker.getHeight() - 80) {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2,15);
                        } else {
                            mExSticker.getCurrentSticker().getMatrix().setTranslate(mExSticker.getWidth()/2, i / 2 * 100);
                        }
                    }

                    mExSticker.getCurrentSticker().getMatrix().setScale(2,2);
                }
            }
        } else {
            toast("数据错误，导入失败");
        }
    }
}
