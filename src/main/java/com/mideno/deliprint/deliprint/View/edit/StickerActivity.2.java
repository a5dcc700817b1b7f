package com.mideno.deliprint.deliprint.View.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.BindBO;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.View.excel.ExcelPreActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Label editor screen built around the NewExSticker canvas. Most of its work happens in onEvent,
 * which dispatches on the id string of each EventBusEntity.
 */
public class StickerActivity extends BaseActivity implements
        NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener,
        NewExSticker.OnStickerRotationLisener, View.OnClickListener {
    List<String[]> excel_data_list;
    boolean excel_listname_show;
    List<BindBO> excel_title_list;
    TextSticker finalsticker;
    private ImageView imgDev;
    private View lableBack;
    private NewExSticker mExSticker;
    private LabelDraft preDraft;
    private LabelDraft post_draft;
    private RecyclerView rvTypeface;
    private String saveEventId;
    TypefaceAdapter ttfAdapter;
    private int tts_position;
    /**
     * Starts at 1 and is incremented before use. With 4 rows in excel_data_list, the first
     * LABEL_EXCEL_PRE event makes it 2 and renders sticker data index 1. The second makes it 3 and
     * renders index 2. The third makes it 4, equal to the size, so index 0 is restored and 3 files
     * are shown.
     */
    private int preview_excel_position = 1;
    /**
     * Image paths collected in render order, one per LABEL_EXCEL_PRE event. They are handed to
     * ExcelPreActivity as "files".
     */
    private List<String> preview_excel_files = new ArrayList<>();
    List<TextFontBO> ttfs = new ArrayList<>();

    /**
     * Delivered on the main thread (ThreadMode.MAIN), so views and adapters can be touched
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity event) {
        Timber.d("EventBusEntity:" + event.getId());
        switch (event.getId()) {
            // Connection loss and Bluetooth-off share one path: stop the spinner and show the
            // device error icon.
            case "ONABNORMALDISCONNETCITON":
            case "EVENT_BLUETOOTH_OFF":
                dismissLoading();
                imgDev.setImageResource(R.drawable.ic_dev_eroor);
                break;
            case "label_draft_finish_template": //模板保存
            case "LABEL_DRAFT_FINISH":
            case "LABEL_DRAFT":
                // Acts only when getSavedDraftFile finds a file. The id is recorded before
                // onDraftSaveSuccess runs, so it matches the save that just finished.
                if (getSavedDraftFile(event) != null) {
                    saveEventId = event.getId();
                    onDraftSaveSuccess();
                }
                // Nothing follows the switch, so returning here has the same effect as break.
                return;
            case "REFRESH_TTFS":

                ttfs = (List<TextFontBO>) SPUtil.readObject(Contants.SP_LIST_TEXTTYPE);
                if (ttfs == null) {
                    ttfs = new ArrayList<>();
                    TextFontBO f1 = new TextFontBO();
                    f1.setName("默认字体");
                    f1.setSelect(true);
                    ttfs.add(f1);

                    TextFontBO f2 = new TextFontBO();
                    f2.setName("字体库");
                    f2.setSelect(false);
                    ttfs.add(f2);
                }
                // Selection is rebuilt from tts_position. tts_position must be below ttfs.size(),
                // or get() throws IndexOutOfBoundsException. It starts at 0, so with the two built
                // entries the first is selected.
                for (int i = 0; i < ttfs.size(); i++) {
                    ttfs.get(i).setSelect(false);
                }
                ttfs.get(tts_position).setSelect(true);
                Log.e("ttfs", JSON.toJSONString(ttfs));

                // A new adapter and click listener are created on every refresh, replacing the
                // previous ones on rvTypeface.
                ttfAdapter = new TypefaceAdapter(ttfs);
                ttfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every flag is cleared first. Clicking the store entry reselects nothing
                        // and leaves tts_position unchanged, so no entry shows as selected after
                        // that click.
                        for (int i = 0; i < ttfs.size(); i++) {
                            ttfs.get(i).setSelect(false);
                        }
                        if (ttfs.get(position).getName() != null && ttfs.get(position).getName().equals("默认字体")) {
                            tts_position = position;
                            EventBus.getDefault().post(new EventBusEntity("NO_TYPEFACE"));//去除字体
                            ttfs.get(position).setSelect(true);
                        } else if (ttfs.get(position).getName() != null && ttfs.get(position).getName().equals("字体库")) {
                            jumpToOtherActivity(new Intent(StickerActivity.this, TextStoreActivity.class), false);
                        } else {
                            tts_position = position;
                            ttfs.get(position).setSelect(true);

                            String ttfFilePath = Contants.PATH_STICKER_TTF_FILE + File.separator + ttfs.get(position).getId();
                            File ttfFile = new File(ttfFilePath);
                            if (ttfFile.exists()) {
                                Typeface typeface = Typeface.createFromFile(ttfFilePath);

                                // finalsticker must already hold the text sticker being styled; it
                                // is dereferenced without a check. Path, url and id are stored
                                // alongside the Typeface object itself.
                                finalsticker.setTextTypefacePath(ttfFilePath);
                                finalsticker.setTextTypefaceUrl(ttfs.get(position).getFont_url());
                                finalsticker.setTextTypefaceId("" + ttfs.get(position).getId());

                                finalsticker.setTypeface(typeface);

                                // The typeface is set before resizeText so the size is measured
                                // with the new glyphs.
                                finalsticker.resizeText();

                                mExSticker.replace(finalsticker);

                            } else {
                                showLoading("");
                                Log.e("getFile_ttf()", ttfs.get(position).getFont_url());
                                OkGo.<File>get(ttfs.get(position).getFont_url())
                                        .tag(this)
                                        .execute(new FileCallback(Contants.PATH_STICKER_TTF_FILE, ttfs.get(position).getId() + "") {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                if (StickerActivity.this == null)
                                                    return;
                                                // isDestroyed exists only from API 17
                                                // (JELLY_BEAN_MR1), hence the version gate. A
                                                // download can finish after the screen has closed,
                                                // and the sticker must not be touched then.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                    if (StickerActivity.this.isDestroyed() || StickerActivity.this.isFinishing())
                                                        return;

                                                }

                                                // Reads the file from ttfFilePath, the same location
                                                // the FileCallback wrote to.
                                                Typeface typeface = Typeface.createFromFile(ttfFilePath);

                                                finalsticker.setTextTypefacePath(ttfFilePath);
                                                finalsticker.setTextTypefaceUrl(ttfs.get(position).getFont_url());
                                                finalsticker.setTextTypefaceId("" + ttfs.get(position).getId());

                                                finalsticker.setTypeface(typeface);

                                                finalsticker.resizeText();

                                                mExSticker.replace(finalsticker);


                                                ttfAdapter.notifyDataSetChanged();

                                                dismissLoading();

                                            }
                                        });


                            }

                        }

                        adapter.notifyDataSetChanged();
                    }
                });
                // Fonts are laid out in a two-column grid.
                rvTypeface.setLayoutManager(new GridLayoutManager(this, 2));
                rvTypeface.setAdapter(ttfAdapter);
                // falls through to "LABEL_DRAFT_POST"
            case "LABEL_DRAFT_POST":
                // The data is the rendered label PNG. When it is present, PushActivity opens with
                // post_draft and the image path; otherwise only the spinner is stopped. A
                // REFRESH_TTFS event that falls through with no data takes the else branch.
                File labelPng = (File) event.getData();
                if (labelPng != null && labelPng.exists()) {
                    Intent intent = new Intent(StickerActivity.this, PushActivity.class).putExtra("label_draft", post_draft).putExtra("lable_img", labelPng.getPath());
                    jumpToOtherActivity(intent, false);
                } else {
                    // runOnUiThread on the main thread runs the Runnable immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    });
                }
                break;
            case "LABEL_DRAFT_PRE":
                File labelPng1 = (File) event.getData();
                if (labelPng1.exists()) {
                    // The rendered PNG becomes the draft's cover before the draft is passed to
                    // PrintPreViewActivity.
                    preDraft.setLable_cover(labelPng1.getAbsolutePath());
                    Intent intent = new Intent(StickerActivity.this, PrintPreViewActivity.class).putExtra("lable", preDraft);
                    // The rows are copied so removing row 0 leaves excel_data_list intact for
                    // later previews. With 4 rows, 3 are passed as "excel_list".
                    if(excel_data_list!=null&&excel_data_list.size()>0){
                        List<String[]> excel_list = new ArrayList<>();
                        excel_list.addAll(excel_data_list);
                        excel_list.remove(0);
                        intent.putExtra("excel_print",true);
                        intent.putExtra("excel_list", (Serializable) excel_list);
                    }
                    startActivity(intent);
                }
                break;

            // One event per rendered frame. Each frame adds a file and advances the position.
            // While rows remain, the canvas is refilled from the next row and saved again under
            // this same id. When the position reaches the row count, the canvas is reset to row 0
            // and the preview opens.
            case "LABEL_EXCEL_PRE":
                File labelPng2 = (File) event.getData();
                preview_excel_files.add(labelPng2.getAbsolutePath());
                preview_excel_position++;
                lodingText.setText("预览生成中(" + preview_excel_position + "/" + excel_data_list.size() + ")");
                Log.e("excel_position", preview_excel_position + "");
                Log.e("data_list", excel_data_list.size() + "");
                // Only the cases "greater" and "equal" act. A position past the row count does
                // nothing.
                if (excel_data_list.size() > preview_excel_position) {
                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        if (mExSticker.getStickers().get(i).type == Sticker.ELE_TEXT) {
                            if (mExSticker.getStickers().get(i) != null&&mExSticker.getStickers().get(i).type== Sticker.ELE_TEXT&&mExSticker.getStickers().get(i).getExcel_data()!=null) {
                                TextSticker s = (TextSticker) mExSticker.getStickers().get(i);
                                s.setText(s.getExcel_data()[preview_excel_position-1]);
                                Log.e("mText", s.getText());
                                s.resizeText();

                                // Removing and re-adding at the same index keeps sticker order and
                                // list size unchanged, so i stays valid through the loop.
                                mExSticker.getStickers().remove(i);
                                mExSticker.getStickers().add(i, s);
                            }
                        } else if (mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE){
                            if (mExSticker.getStickers().get(i) != null && mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE&&mExSticker.getStickers().get(i).getExcel_data()!=null) {


                                int mWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                                int mHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                                Bitmap bitmap = null;
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                // Fixed-length formats need the cell to have exactly 7 (EAN8), 12
                                // (EAN13), 11 (UPC-A) or 13 (ITF-14) characters. Each is one short
                                // of the symbol's digit count; EAN-8, for example, has 8. Any
                                // other length draws an all-zero code of the required length
                                // instead.
                                if (drawableSticker.getCode_type().equals("EAN8")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=7){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (drawableSticker.getCode_type().equals("EAN13")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=12){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("000000000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (drawableSticker.getCode_type().equals("UPC-A")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=11){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("00000000000"), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (drawableSticker.getCode_type().equals("ITF-14")) {
                                    if (drawableSticker.getExcel_data()[preview_excel_position-1].length()!=13){
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000000000"), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[preview_excel_position-1]), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                        } catch (FormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (drawableSticker.getCode_type().equals("CODE39")) {
                                    // The literal text "null" in a cell skips drawing, leaving
                                    // bitmap null. An unlisted code type also leaves it null.
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        Log.e("sss", drawableSticker.getExcel_data()[preview_excel_position-1]);
                                        bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[preview_excel_position-1], mWidth, mHeight, 0, BarcodeFormat.CODE_39);
                                    }
                                } else if (drawableSticker.getCode_type().equals("CODE128")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[preview_excel_position-1], mWidth, mHeight, 0, BarcodeFormat.CODE_128);
                                    }
                                }
                                // The drawable is built even when bitmap is null.
                                drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                // The stored code is the raw cell text, even when a zero
                                // placeholder was drawn or drawing was skipped.
                                drawableSticker.setCode(drawableSticker.getExcel_data()[preview_excel_position-1]);
                                mExSticker.getStickers().remove(i);
                                mExSticker.getStickers().add(i, drawableSticker);
                            }
                        } else if(mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE){

                            // Same pattern as the barcode branch, for 2D formats. Only a "null"
                            // cell or an unlisted type leaves bitmap null.
                            if (mExSticker.getStickers().get(i) != null &&mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE&&mExSticker.getStickers().get(i).getExcel_data()!=null) {
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                Bitmap bitmap = null;
                                if (drawableSticker.getCode_type().equals("DATA Matrix")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[preview_excel_position-1], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.DATA_MATRIX);
                                    }
                                } else if (drawableSticker.getCode_type().equals("PDF417")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[preview_excel_position-1], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.PDF_417);
                                    }
                                } else if (drawableSticker.getCode_type().equals("QRcode")) {
                                    if (!"null".equals(drawableSticker.getExcel_data()[preview_excel_position-1])) {
                                        bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[preview_excel_position-1], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.QR_CODE);
                                    }
                                }
                                drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                drawableSticker.setCode(drawableSticker.getExcel_data()[preview_excel_position-1]);
                                mExSticker.getStickers().remove(i);
                                mExSticker.getStickers().add(i, drawableSticker);
                            }
                        }
                    }
                    // Saves the refilled canvas under the LABEL_EXCEL_PRE id, the id this case
                    // handles.
                    mExSticker.save(FileUtil.getLabelFile(), lableBack, mExSticker.getBackRUL(), "LABEL_EXCEL_PRE", true);
                } else if (excel_data_list.size() == preview_excel_position) {
                    dismissLoading();

                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        if (mExSticker.getStickers().get(i).type == Sticker.ELE_TEXT) {
                            if (mExSticker.getStickers().get(i) != null&&mExSticker.getStickers().get(i).type== Sticker.ELE_TEXT) {
                                TextSticker s = (TextSticker) mExSticker.getStickers().get(i);
                                // Stickers here are selected by isIs_excel(), whereas the per-row
                                // branch above selects by getExcel_data() != null.
                                if (s.isIs_excel()) {
                                    s.setText(s.getExcel_data()[0]);
                                    s.resizeText();
                                    mExSticker.getStickers().remove(i);
                                    mExSticker.getStickers().add(i, s);
                                }
                            }
                        } else if (mExSticker.getStickers().get(i).type== Sticker.ELE_BARCODE) {
                            if (mExSticker.getStickers().get(i) != null && mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE) {


                                int mWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                                int mHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                                Bitmap bitmap = null;
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                if (drawableSticker.isIs_excel()) {
                                    if (drawableSticker.getCode_type().equals("EAN8")) {
                                        if (drawableSticker.getExcel_data()[0].length()!=7){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.EAN_8);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (drawableSticker.getCode_type().equals("EAN13")) {

                                        if (drawableSticker.getExcel_data()[0].length()!=12){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("000000000000"), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.EAN_13);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (drawableSticker.getCode_type().equals("UPC-A")) {
                                        if (drawableSticker.getExcel_data()[0].length()!=11){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("00000000000"), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.UPC_A);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (drawableSticker.getCode_type().equals("ITF-14")) {
                                        if (drawableSticker.getExcel_data()[0].length()!=13){
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000000000"), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            try {
                                                bitmap = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), mWidth, mHeight, 0, BarcodeFormat.ITF);
                                            } catch (FormatException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (drawableSticker.getCode_type().equals("CODE39")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[0], mWidth, mHeight, 0, BarcodeFormat.CODE_39);
                                        }
                                    } else if (drawableSticker.getCode_type().equals("CODE128")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createBarcode(drawableSticker.getExcel_data()[0], mWidth, mHeight, 0, BarcodeFormat.CODE_128);
                                        }
                                    }
                                    drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                    drawableSticker.setCode(drawableSticker.getExcel_data()[0]);
                                    mExSticker.getStickers().remove(i);
                                    mExSticker.getStickers().add(i, drawableSticker);
                                }
                            }
                        } else if (mExSticker.getStickers().get(i).type== Sticker.ELE_QRCODE) {

                            if (mExSticker.getStickers().get(i) != null &&mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE) {
                                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                                if (drawableSticker.isIs_excel()) {
                                    Bitmap bitmap = null;
                                    if (drawableSticker.getCode_type().equals("DATA Matrix")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.DATA_MATRIX);
                                        }
                                    } else if (drawableSticker.getCode_type().equals("PDF417")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.PDF_417);
                                        }
                                    } else if (drawableSticker.getCode_type().toString().equals("QRcode")) {
                                        if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                                            bitmap = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 300), BarcodeFormat.QR_CODE);
                                        }
                                    }
                                    drawableSticker.setDrawable(new BitmapDrawable(bitmap));
                                    drawableSticker.setCode(drawableSticker.getExcel_data()[0]);
                                    mExSticker.getStickers().remove(i);
                                    mExSticker.getStickers().add(i, drawableSticker);
                                }
                            }
                        }
                    }
                    // Files are in the order they were rendered.
                    Intent intent = new Intent(StickerActivity.this, ExcelPreActivity.class);
                    intent.putExtra("files", (Serializable) preview_excel_files);
                    startActivity(intent);
                }
                break;
            case "TAKE_PHOTO":
                String url = (String) event.getData();
                // The image sticker is created at the canvas width minus 100 px. It is then opened
                // through onStickerClick as the current sticker. ADD_TABEL below does the same
                // thing.
                mExSticker.addSticker(new DrawableSticker(url, mExSticker.getStickerView().getWidth() - 100, Sticker.ELE_IMG));
                onStickerClick(mExSticker.getCurrentSticker());
                break;
            case "ADD_TABEL":
                String url1 = (String) event.getData();
                mExSticker.addSticker(new DrawableSticker(url1, mExSticker.getStickerView().getWidth() - 100, Sticker.ELE_IMG));
                onStickerClick(mExSticker.getCurrentSticker());
                break;
            case "NO_TYPEFACE":
                // Applies only to a selected text sticker. The path is cleared to an empty string
                // and the typeface to null before the text is resized and the canvas refreshed.
                if (mExSticker.getCurrentSticker() != null && mExSticker.getCurrentSticker() instanceof TextSticker) {

                    TextSticker textSticker1 = ((TextSticker) mExSticker.getCurrentSticker());
                    textSticker1.setTextTypefacePath("");
                    textSticker1.setTypeface(null);
                    textSticker1.resizeText();
                    mExSticker.refresh();
                }
                break;

            case "DISMISSLOADINGACTION":
                // Closes both loading dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        dismissLoadingTwo();
                    }
                });

                break;
            case "INPUT_EXCEL_DATA":
                // The casts assume the poster sent, in order, List<BindBO> titles, List<String[]>
                // rows and a boolean. A null third value throws on unboxing.
                excel_title_list = (List<BindBO>) event.getData();
                excel_data_list = (List<String[]>) event.getData2();
                excel_listname_show = (boolean) event.getData3();

                // The data is bound first, the selection is hidden, and then the canvas is redrawn
                // so the new content shows.
                inputExcelData();
                hideSelectView();
                mExSticker.invalidate();
                break;
        }
    }

}
