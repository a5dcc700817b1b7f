package com.mideno.deliprint.deliprint.View.edit;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ClickUtils;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.FileHelper;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.MyBitmapFactory;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.BitmapStickerIcon;
import flying.sticker.DeleteIconEvent;
import flying.sticker.DrawableSticker;
import flying.sticker.HorizontalIconEvent;
import flying.sticker.RotateIconEvent;
import flying.sticker.Sticker;
import flying.sticker.StickerUtils;
import flying.sticker.TextSticker;
import flying.sticker.VerticallIconEvent;
import flying.sticker.ZoomIconEvent;

import java.io.File;
import java.util.Arrays;

import timber.log.Timber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {
    TextSticker finalsticker;
    TextView contentTv;
    DisplayMetrics dm;
    private NewExSticker mExSticker;
    private boolean toolShow = false;
    private boolean input_img;
    private boolean is_lock;
    private int height;
    private View lableBack;
    private AppCompatImageView ivRotate, ivTool, ivMoveUp, ivMoveDown, ivRight, ivLeft, ivUpward, ivDown, ivCopy;
    private PrintData mPrintData;
    /**
     * These are compared against resultCode in onActivityResult, not requestCode. They differ from
     * each other and from 1001.
     */
    public static int SET_TEXT_SIZE = 1234;
    public static int SET_TEXT_SPACING = 1235;
    public static int INPUT_LOGO = 1237;
    public static int SET_TEXT_FONT = 1238;

    /**
     * Builds the five corner icons and installs them on mExSticker, so mExSticker must already
     * exist. The integer argument gives each icon a distinct value.
     */
    public void setRadius() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_zoom),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_rotate),
                1);
        rotateIcon.setIconEvent(new RotateIconEvent());

        BitmapStickerIcon horizontallIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_rihgt),
                5);
        horizontallIcon.setIconEvent(new HorizontalIconEvent());

        BitmapStickerIcon verticalIcon = new BitmapStickerIcon(ContextCompat.getDrawable(StickerActivity.this,
                R.drawable.icon_sticker_bottom),
                4);
        verticalIcon.setIconEvent(new VerticallIconEvent());
        mExSticker.setIcons(Arrays.asList(deleteIcon, zoomIcon, rotateIcon, horizontallIcon, verticalIcon));
    }


    /**
     * A locked sticker is only deselected. Edit dialogs open only when ClickUtils.isFastClick()
     * returns true. The exact element types are checked before the generic line-or-shape test.
     */
    @Override
    public void onBubbleClick(Sticker bubbleView) {
        if (bubbleView == null) {
            return;
        }
        if (bubbleView.is_lock()) {
            mExSticker.setSelect(false);
        } else {
            if (ClickUtils.isFastClick()) {
                if (bubbleView.type == Sticker.ELE_TIME) {
                    initTimeDialog((TextSticker) bubbleView);
                } else if (bubbleView.type == Sticker.ELE_BARCODE) {
                    initBarcodeDialog((DrawableSticker) bubbleView);
                } else if (bubbleView.type == Sticker.ELE_QRCODE) {
                    initQrcodeDialog((DrawableSticker) bubbleView);
                } else if (bubbleView.type == Sticker.ELE_TEXT) {
                    // The input view is shown before the text dialog is built for this sticker.
                    showInputView();
                    initTextDialog((TextSticker) bubbleView);
                } else if (bubbleView.isLineOrShape()) {
                    initRagtanleDialog(bubbleView);
                }
            }
        }
    }

    /**
     * A locked sticker is deselected and all tools are hidden. Clearing toolShow means the next
     * unlocked click shows only ivTool, not the tool row. The lock toast is rate-limited by
     * isFastClickToast.
     */
    @Override
    public void onStickerClick(Sticker sticker) {
        Timber.d("is_lock：" + is_lock);
        if (sticker == null) {
            return;
        }
        if (sticker.is_lock()) {
            mExSticker.setSelect(false);
            setToolsVisible(View.INVISIBLE);
            toolShow = false;
            hideSelectView();
            if (ClickUtils.isFastClickToast()) {
                ToastUtil.showShort(this, "内容已经锁定");
            }

        } else {
            hideInputView();
            ivTool.setVisibility(View.VISIBLE);
            if (toolShow) {
                setToolsVisible(View.VISIBLE);
            }
            ivRotateStatus(sticker);
        }
    }

    /**
     * Rotation is disabled for rectangles, ovals, circles and lines. The layer icons switch to
     * their highlighted form when the canvas reports that the selected sticker can move up or
     * down.
     */
    private void ivRotateStatus(Sticker sticker) {
        if (sticker.type == Sticker.ELE_RAGTANGLE || sticker.type == Sticker.ELE_OVAL_RAGTANGLE
                || sticker.type == Sticker.ELE_OVAL || sticker.type == Sticker.ELE_CIRCLE
                || sticker.type == Sticker.ELE_LINE || sticker.type == Sticker.ELE_DASHED_LINE) {
            ivRotate.setEnabled(false);
            ivRotate.setImageResource(R.drawable.ic_unrotate);
        } else {
            ivRotate.setEnabled(true);
            ivRotate.setImageResource(R.drawable.ic_rotate_text);
        }
        if (mExSticker.canMoveUp()) {
            ivMoveUp.setImageResource(R.drawable.ic_moveupward_high);
        } else {
            ivMoveUp.setImageResource(R.drawable.ic_moveupward);
        }

        if (mExSticker.canMoveDown()) {
            ivMoveDown.setImageResource(R.drawable.ic_movedown_high);
        } else {
            ivMoveDown.setImageResource(R.drawable.ic_movedown);
        }
    }

    @Override
    public void onStickerDelete() {
        Timber.d("onStickerDelete");
        ivTool.setVisibility(View.INVISIBLE);
        setToolsVisible(View.INVISIBLE);
        hideInputView();


    }

    @Override
    public void onTouch() {
        hideInputView();
    }

    /**
     * A drag hides the tool row but keeps toolShow, so onStickerDragFinished can bring the row
     * back. A locked sticker clears toolShow instead.
     */
    @Override
    public void onStickerDrag(Sticker bubbleView) {
        Timber.d("onStickerDrag");
        if (bubbleView.is_lock()) {
            setToolsVisible(View.INVISIBLE);
            toolShow = false;
            mExSticker.setSelect(false);
            hideSelectView();
        } else {
            ivTool.setVisibility(View.INVISIBLE);
            setToolsVisible(View.INVISIBLE);
            ivRotateStatus(bubbleView);
        }

    }

    @Override
    public void onStickerDragFinished() {
        ivTool.setVisibility(View.VISIBLE);
        if (toolShow) {
            setToolsVisible(View.VISIBLE);
        }
    }


    @Override
    public void onCancelClick() {
        Timber.d("onCancelClick");
        ivTool.setVisibility(View.INVISIBLE);
        setToolsVisible(View.INVISIBLE);
        hideInputView();
    }

    /**
     * This covers the eight tool buttons but not ivTool, whose visibility callers set separately.
     */
    private void setToolsVisible(int visibility) {
        ivMoveDown.setVisibility(visibility);
        ivMoveUp.setVisibility(visibility);
        ivCopy.setVisibility(visibility);
        ivRotate.setVisibility(visibility);
        ivLeft.setVisibility(visibility);
        ivRight.setVisibility(visibility);
        ivDown.setVisibility(visibility);
        ivUpward.setVisibility(visibility);
    }

    /**
     * Results are matched in two ways. The gallery pick is matched on requestCode 400. Every other
     * branch is matched on resultCode alone, so those branches ignore which request started them.
     * All branches need a non-null intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Timber.d("resultCode:" + resultCode + ",requestCode:" + requestCode);
        boolean isOld = false;
        // Old templates keep this raw 50 px barcode height. New ones replace it with 50 dp in
        // pixels, for example 100 px at density 2.
        int qrHeight = 50;
        if (requestCode == 400 && resultCode == RESULT_OK && intent != null) {

            if (intent.getData() != null) {
                Uri url = intent.getData();
                if (url != null) {
                    String img_path = FileHelper.getFileAbsolutePath(this, url);
                    // Files under 50 KB are not compressed by Luban. The result arrives
                    // asynchronously in onSuccess or onError.
                    Luban.with(this).load(img_path)
                            .ignoreBy(50)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    Timber.d("压缩图片" + file.getPath() + "大小" + file.length() / 1024 + "kb");
                                    // This callback works out isOld for itself from the template
                                    // flags.
                                    boolean isOld = false;
                                    double sample = 0.0;
                                    int compHeight = MyBitmapFactory.calBitmapHeight(file.getPath());
                                    // scale the image down to about 250 px high, never up
                                    sample = 250.0 / compHeight;
                                    // For example, a 1000 px high image gives sample 0.25 and a
                                    // 200 px image gives 1.25, which is clamped to 1. A height of
                                    // 0 gives Infinity, which is also clamped to 1.
                                    if (sample > 1) {
                                        sample = 1.00;
                                    }

                                    Bitmap bm = MyBitmapFactory.decodeFile(file.getPath(), sample);
                                    if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                                        isOld = true;
                                    }
                                    // The scaled bitmap is written to a new file, and its path is
                                    // kept on the image sticker.
                                    File saveFile = FileUtil.getImageChooseFile();
                                    StickerUtils.saveImageToGallery(saveFile, bm);
                                    // input_img decides whether the picked picture becomes an
                                    // image sticker or the label background. The background uses
                                    // the original uncompressed path.
                                    if (input_img) {
                                        DrawableSticker logoBitmap = new DrawableSticker(500, new BitmapDrawable(bm), Sticker.ELE_IMG, isOld);
                                        logoBitmap.setPath(saveFile.getPath());
                                        mExSticker.addDraftSticker(logoBitmap);
                                    } else {
                                        mExSticker.setBackURL(img_path, lableBack);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    toast("图片出错，请重新选择");
                                }
                            }).launch();

                }
            }

        } else if (resultCode == SET_TEXT_SIZE && intent != null) {
            // contentTv may be null, but finalsticker must already be set when size, spacing or
            // font results arrive.
            if (contentTv != null) {
                contentTv.setTextSize(intent.getFloatExtra("size", 20f));
            }
            // The sticker takes pixels and the TextView takes sp. For example, size 20 at density
            // 3 gives 60 px for the sticker, while contentTv keeps 20.
            float size = intent.getFloatExtra("size", 20f) * dm.density;
            finalsticker.setMaxTextSize(size);
        } else if (resultCode == SET_TEXT_SPACING && intent != null) {
            if (contentTv != null) {
                contentTv.setLetterSpacing(intent.getFloatExtra("letter_spacing", 0f));
                // line_spacing is a multiplier with no extra pixels added.
                contentTv.setLineSpacing(0, intent.getFloatExtra("line_spacing", 0f));
            }
            finalsticker.setLineSpacing(0, intent.getFloatExtra("line_spacing", 0f));
            finalsticker.setLetterSpacing(intent.getFloatExtra("letter_spacing", 0f));

        } else if (resultCode == 1001 && intent != null) {
            Bitmap b = null;
            String result = intent.getStringExtra("scan_result");
            String type = intent.getStringExtra("code_type");
            Log.e("result", result);
            Log.e("type", type);
            // Barcode width is 200 dp in pixels for new templates and a raw 200 px for old ones.
            // Barcode height is 50 dp.
            int qrWidth = DensityUtil.dip2px(getApplicationContext(), 200.0f);
            int barHeight = DensityUtil.dip2px(getApplicationContext(), 50.0f);

            String code_type = null;
            int code_type_tag = 0;
            // old templates use fixed pixel sizes instead of density-scaled ones
            if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                qrWidth = 200;
                isOld = true;
            } else {
                qrHeight = barHeight;
            }
            Timber.d("qrWidth:" + qrWidth + ",qrHeight:" + qrHeight);
            switch (type) {
                case "EAN_13":
                    try {
                        // The last character of the scanned string is dropped before encoding, and
                        // result is trimmed the same way. For example, a 13-character EAN-13 scan
                        // is stored as its first 12 characters. If encoding throws
                        // FormatException, b stays null.
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.EAN_13, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "EAN13";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "UPC_A":
                    try {
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.UPC_A, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "UPC-A";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "UPC_E":
                case "PDF_417":
                    // 2D codes are always 200 dp square, whatever the template age.
                    b = CodeUtil.createQRcodeImage(result, DisplayUtil.dip2px(this, 200.0f), DisplayUtil.dip2px(this, 200.0f), BarcodeFormat.PDF_417);
                    code_type = "PDF417";
                    code_type_tag = Sticker.ELE_QRCODE;
                    break;
                case "EAN_8":
                    try {
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.EAN_8, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "EAN8";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "ITF":
                    try {
                        b = CodeUtil.createBarcode(CodeUtil.getEAN13(result.substring(0, result.length() - 1)), qrWidth, qrHeight, 0, BarcodeFormat.ITF, isOld, 1.0, false);
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    result = result.substring(0, result.length() - 1);
                    code_type = "ITF-14";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "QR_CODE":
                    try {
                        b = CodeUtil.createQRcodeImage(result, DisplayUtil.dip2px(this, 200.0f), DisplayUtil.dip2px(this, 200.0f), BarcodeFormat.QR_CODE);
                    } catch (Exception e) {

                    }
                    code_type = "QRcode";
                    code_type_tag = Sticker.ELE_QRCODE;
                    break;
                case "DATA_MATRIX":
                    Log.e("result", result);

                    b = CodeUtil.createQRcodeImage(result, DisplayUtil.dip2px(this, 200.0f), DisplayUtil.dip2px(this, 200.0f), BarcodeFormat.DATA_MATRIX);
                    code_type = "DATA Matrix";
                    code_type_tag = Sticker.ELE_QRCODE;
                    break;
                case "CODE_39":
                    b = CodeUtil.createBarcode(result, qrWidth, qrHeight, 0, BarcodeFormat.CODE_39, isOld, 1.0, false);
                    code_type = "CODE39";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                case "CODE_128":
                    try {
                        b = CodeUtil.createBarcode(result, qrWidth, qrHeight, 0, BarcodeFormat.CODE_128, isOld, 1.0, false);
                    } catch (Exception e) {

                    }
                    code_type = "CODE128";
                    code_type_tag = Sticker.ELE_BARCODE;
                    break;
                // code_type_tag stays 0 here, so no sticker is added below.
                default:
                    toast("目前不支持解析该编码");
                    break;
            }
            if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                isOld = true;
            }
            // A sticker is added only when a known format set the tag. It is created with 200 dp
            // as its first argument and keeps the code text and label name.
            if (code_type_tag != 0) {
                DrawableSticker logoBitmap = new DrawableSticker(DisplayUtil.dip2px(this, 200.0f), new BitmapDrawable(b), code_type_tag, isOld);
                logoBitmap.setCode(result);
                logoBitmap.setCode_type(code_type);
                mExSticker.addSticker(logoBitmap);
            }
        } else if (resultCode == INPUT_LOGO && intent != null) {
            String url = intent.getStringExtra("logo_id");
            // The logo file is named by logo_id inside the sticker logo directory. The sticker is
            // created with the height field.
            Bitmap bitmap = BitmapFactory.decodeFile(Contants.PATH_STICKER_LOGO + "/" + url);
            Log.e("result", Contants.PATH_STICKER_LOGO + "/" + url);
            if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                isOld = true;
            }

            mExSticker.addSticker(new DrawableSticker(height, new BitmapDrawable(bitmap), Sticker.ELE_LOGO, isOld));
        } else if (resultCode == SET_TEXT_FONT && intent != null) {
            TextFontBO bo = (TextFontBO) intent.getSerializableExtra("textfont");
            Timber.d("SET_TEXT_FONT:" + bo.getId());
            // A null id restores the default typeface and clears the stored path and id. Otherwise
            // the font is loaded from the TTF directory by id, and its path, url and id are
            // recorded on the sticker.
            if (bo.getId() != null) {
                Typeface textTypeface = Typeface.createFromFile(Contants.PATH_STICKER_TTF_FILE + "/" + bo.getId());
                finalsticker.setTextTypefacePath(Contants.PATH_STICKER_TTF_FILE + "/" + bo.getId());
                finalsticker.setTextTypefaceUrl(bo.getFont_url());
                finalsticker.setTextTypefaceId(bo.getId() + "");
                finalsticker.setTypeface(textTypeface);
                if (contentTv != null) {
                    contentTv.setTypeface(textTypeface);
                }
            } else {
                finalsticker.setTextTypefacePath("");
                finalsticker.setTextTypefaceId("");
                finalsticker.setTypeface(null);
                if (contentTv != null) {
                    contentTv.setTypeface(null);
                }
            }
        }
    }

}
