package com.mideno.deliprint.deliprint.View.edit;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.Qcode.CaptureActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.excel.ExcelActivity;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import flying.exsticker.NewExSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class StickerActivity extends BaseActivity implements
        NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {
    DisplayMetrics dm;


    private NewExSticker mExSticker;

    private Timer mTimer;

    private LongClickTask longClickTask;

    private MultiColumnPrintConfig multiColumnPrintConfig;

    /**
     * Checked by back and template navigation to decide whether to ask about saving.
     */
    private boolean hava_save;

    private boolean input_img;

    private AppCompatTextView tvCurrentMoveTips;

    PrintSetBO info;
    /**
     * Limit shared by addStickerIllegal and copy. Because both use ">", one sticker more than this
     * can exist.
     */
    private int maxStickerSize = 100;

    // 编辑顶部工具view

    private EditText textEdit;
    private LinearLayout llFont;
    private ScrollView llAlign;
    private ImageView ivEdit, ivZt, ivDq;
    private View line1, line2, line3;
    private ImageView imgLock;
    private TextView lockName;
    private boolean is_lock = false;
    private AppCompatImageView ivTool;
    private AppCompatImageView ivRotate;
    private AppCompatImageView ivMoveUp;
    private AppCompatImageView ivMoveDown;
    private AppCompatImageView ivCopy;
    private AppCompatImageView ivLeft;
    private AppCompatImageView ivUpward;
    private AppCompatImageView ivRight;
    private AppCompatImageView ivDown;

    /**
     * True while the tool buttons are shown. It is flipped in iv_tool and hideToolsView.
     */
    private boolean toolShow = false;

    private View lableBack;

    int textDialogType = 0;


    @Override
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {   //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.add_text:
                if (addStickerIllegal("text_count")) {
                    float textSize = 20;
                    final TextSticker sticker = new TextSticker(getApplicationContext(), Sticker.ELE_TEXT);
                    if (info != null) {
                        // Float.valueOf throws NumberFormatException if the stored size is not
                        // numeric. Without info the size stays 20.
                        textSize = Float.valueOf(info.getPrint_textsize());
                        if (info.getPrint_font() != null) {
                            if (info.getPrint_font().getId() != null) {
                                // The font file is looked up by id under PATH_STICKER_TTF_FILE.
                                // The same path, URL and id are stored on the sticker along with
                                // the typeface.
                                String path = Contants.PATH_STICKER_TTF_FILE + "/" + info.getPrint_font().getId();
                                Typeface typeface = Typeface.createFromFile(path);
                                sticker.setTextTypefacePath(Contants.PATH_STICKER_TTF_FILE + "/" + info.getPrint_font().getId());
                                sticker.setTextTypefaceUrl(info.getPrint_font().getFont_url());
                                sticker.setTextTypefaceId(info.getPrint_font().getId() + "");
                                sticker.setTypeface(typeface);
                            }

                        }
                    }
                    sticker.setText("双击编辑");
                    // The size is scaled by screen density, e.g. 20 at density 3.0 gives 60 px.
                    sticker.setMaxTextSize(textSize * dm.density);
                    sticker.init()
                            .setScaleTextWidth(320)
                            .resizeText();
                    mExSticker.addSticker(sticker);
                    showInputView();
                    // 初始化显示编辑文字dialog
                    textEdit.setVisibility(View.VISIBLE);
                    llFont.setVisibility(View.GONE);
                    llAlign.setVisibility(View.GONE);
                    ivEdit.setImageResource(R.drawable.ic_text_jp_n);
                    ivZt.setImageResource(R.drawable.ic_text_zt);
                    ivDq.setImageResource(R.drawable.ic_text_dq);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    textDialogType = 0;
                    initTextDialog(sticker);
                }

                break;
            case R.id.lock_ly:
                // Locking clears the selection and redraws, so no handles stay on screen. The
                // label shows the action the next tap will perform. Every existing sticker gets
                // the same lock flag.
                if (is_lock) {
                    is_lock = false;
                    imgLock.setImageResource(R.drawable.ic_input_lock);
                    lockName.setText("锁定");
                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        mExSticker.getStickers().get(i).setIs_lock(false);
                    }
                } else {
                    is_lock = true;
                    imgLock.setImageResource(R.drawable.ic_unlock);
                    mExSticker.setSelect(false);
                    mExSticker.invalidate();
                    lockName.setText("解锁");
                    for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                        mExSticker.getStickers().get(i).setIs_lock(true);
                    }
                }

                break;
            case R.id.iv_rotate:
                // Rotation needs a selected sticker.
                if (!mExSticker.getStickerSelectStatus()) {
                    return;
                }
                mExSticker.setRotatAngle();
                break;
            case R.id.add_time:
                if (addStickerIllegal("date_count")) {
                    initTimeDialog(null);
                }
                break;
            case R.id.add_img:
                if (addStickerIllegal("image_count")) {
                    showImgPop();
                }
                break;
            case R.id.add_code:
                // The image cap is checked before the sticker count. When it is reached,
                // isImageSizeOverlap has already shown its toast.
                if (isImageSizeOverlap()) {
                    return;
                }
                if (addStickerIllegal("barcode_count")) {
                    showCodePop();
                }
                break;
            case R.id.img_back:
                // The save prompt appears only when nothing has been saved and there is at least
                // one sticker; an empty canvas closes straight away.
                if (!hava_save && mExSticker.getStickers().size() != 0) {
                    saveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.excel_ly:
                if (LoginUtils.isNoLogin(this)) {
                    return;
                }
                // Excel printing is refused while a multi-column config is set. Login is checked
                // first.
                if (multiColumnPrintConfig != null) {
                    toast("多列打印不支持Excel打印");
                    return;
                }
                Intent intent = new Intent(this, ExcelActivity.class);
                // Request code 234 is also used by the scan screen.
                startActivityForResult(intent, 234);
                break;
            case R.id.scan_ly:
                if (addStickerIllegal("scan_count")) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showPowerDialog("扫描功能需要使用到您手机的摄像头权限", new String[]{Manifest.permission.CAMERA});
                    } else {
                        Intent in = new Intent(this, CaptureActivity.class);
                        startActivityForResult(in, 234);
                    }
                }
                break;
            case R.id.table_ly:
                Intent tableIt = new Intent(this, TableActivity.class);
                jumpToOtherActivity(tableIt, false);
                break;
            case R.id.bg_ly:
                // From API 33 gallery access uses READ_MEDIA_IMAGES; below that, the external
                // storage read and write permissions. The picker opens only when every listed
                // permission is already granted; otherwise showPowerDialog explains why and asks
                // for them.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                        new RxPermissions(this).request(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES").subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Cleared before the picker starts with request code 400.
                                    input_img = false;
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, 400);
                                }
                            }
                        });
                    } else {
                        showPowerDialog("相册功能需要使用到您手机的读写文件权限", new String[]{Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES"});
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    input_img = false;
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, 400);
                                }
                            }
                        });
                    } else {
                        showPowerDialog("相册功能需要使用到您手机的读写文件权限", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                }

                break;
            case R.id.btn_save:
                if (LoginUtils.isNoLogin(this)) {
                    return;
                }
                getLabelType(false, false);
                break;
            case R.id.btn_templet_ly:
                // If already saved, go straight to templates. Otherwise "yes" saves through
                // getLabelType(true, true) and "no" opens templates without saving.
                if (hava_save) {
                    Intent it = new Intent(this, TempletActivity.class);
                    jumpToOtherActivity(it, false);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否保存到本地模板？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            getLabelType(true, true);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            Intent it = new Intent(StickerActivity.this, TempletActivity.class);
                            jumpToOtherActivity(it, false
                            );
                        }
                    });

                    AlertDialog noticeDialog = builder.create();
                    noticeDialog.show();
                }
                break;
            case R.id.btn_print:
                Log.e("点击预热", "11");
                // Printing is blocked only when there are no stickers and also no background URL;
                // either one alone is enough.
                if (mExSticker.getStickers().size() < 1 && TextUtils.isEmpty(mExSticker.getBackRUL())) {
                    toast("当前没有内容");
                    return;
                }

                prePrint();
                break;
            case R.id.btn_post:


                postDraft();
                break;
            case R.id.img_dev:
                Intent it = new Intent(this, DeviceListActivity.class);
                jumpToOtherActivity(it, false);
                break;
            case R.id.canvas_ly:
                // Tapping the bare canvas deselects and hides the tool buttons.
                hideSelectView();
                hideToolsView();
                break;
            case R.id.iv_move_up:
                // Moving is refused while locked. The current sticker is clicked again to refresh
                // its tools. The tip is replaced when the sticker reaches the top.
                if (mExSticker.canMoveUp() && !is_lock) {
                    mExSticker.moveUpSticker();
                    onStickerClick(mExSticker.getCurrentSticker());
                    moveClickTimer();
                    tvCurrentMoveTips.setText("图层已上移");
                    if (!mExSticker.canMoveUp()) {
                        tvCurrentMoveTips.setText("图层已移至顶层");
                    }
                }
                break;
            case R.id.iv_move_down:
                // Same as moving up: the tip changes when the bottom is reached.
                if (mExSticker.canMoveDown() && !is_lock) {
                    mExSticker.moveDownSticker();
                    onStickerClick(mExSticker.getCurrentSticker());
                    moveClickTimer();
                    tvCurrentMoveTips.setText("图层已下移");
                    if (!mExSticker.canMoveDown()) {
                        tvCurrentMoveTips.setText("图层已移至底层");
                    }
                }
                break;

            case R.id.iv_copy:
                // The size limit is checked first, then selection. The image cap applies only when
                // the selected sticker is an image.
                if (mExSticker.getStickers().size() > maxStickerSize) {
                    ToastUtil.showShort(StickerActivity.this, getString(R.string.stick_max_size));
                    return;
                }
                if (!mExSticker.getStickerSelectStatus()) {
                    return;
                }
                if (mExSticker.isCurrentStickerTypeOfImage() && isImageSizeOverlap()) {
                    return;
                }
                mExSticker.copySticker();
                break;
            case R.id.iv_tool:
                hideInputView();
                // The old toolShow value goes in, then it is flipped below. The icon and
                // toolsShowStatus must read the same pre-toggle value.
                toolsShowStatus(toolShow);
                if (!toolShow) {
                    ivTool.setImageDrawable(getDrawable(R.drawable.ic_tool));
                    setToolsVisible(View.VISIBLE);
                } else {
                    ivTool.setImageDrawable(getDrawable(R.drawable.ic_tool_def));
                }
                toolShow = !toolShow;


                break;

            case R.id.ly_excel_preview:
                // The selection and guide lines are cleared and the view refreshed before the
                // label file is saved.
                hideSelectView();
                mExSticker.refresh();
                showTextLoading();
                // Each preview run starts again at position 1 with an empty file list.
                preview_excel_position = 1;
                preview_excel_files.clear();
                File labelFile = FileUtil.getLabelFile();
                mExSticker.save(labelFile, lableBack, mExSticker.getBackRUL(), "LABEL_EXCEL_PRE", true);

                break;
        }
    }

    private void onLongTouchListener() {
        View.OnTouchListener longTouchTimer = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int type = 0;
                    if (v == ivUpward) {
                        type = 1;
                    } else if (v == ivRight) {
                        type = 2;
                    } else if (v == ivDown) {
                        type = 3;
                    }

                    // Direction codes are 0 left (the default), 1 up, 2 right and 3 down. The
                    // timer and task started here must be cancelled on ACTION_UP.
                    LongClickTimer(type, 50);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Both the timer and the task are cancelled and nulled, so the next press
                    // starts from a clean state.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (longClickTask != null) {
                        longClickTask.cancel();
                        longClickTask = null;
                    }
                }
                // Returning true from ACTION_DOWN is what makes this listener receive the matching
                // ACTION_UP. The arrow views' own click handling never runs.
                return true;
            }
        };
        ivLeft.setOnTouchListener(longTouchTimer);
        ivUpward.setOnTouchListener(longTouchTimer);
        ivRight.setOnTouchListener(longTouchTimer);
        ivDown.setOnTouchListener(longTouchTimer);
    }

    private void hideSelectView() {
        mExSticker.setSelect(false);
        mExSticker.invalidate();
        mExSticker.allLineGone(View.GONE);
    }


    private void hideToolsView() {
        ivTool.setVisibility(View.GONE);
        // Only when the tools are showing: they are made invisible and toolShow is flipped, so the
        // next iv_tool tap shows them again.
        if (toolShow) {
            setToolsVisible(View.INVISIBLE);
            toolShow = !toolShow;
        }
    }


    /**
     * Returns true and shows a toast once the image sticker cap is reached; callers stop on true.
     */
    private boolean isImageSizeOverlap() {
        if (mExSticker.isImageStickerSizeOverlap()) {
            toast("图片数目已达上限");
            return true;
        }
        return false;
    }

    /**
     * Returns true when a sticker may be added, despite the name. The type argument is not read,
     * so every kind shares one count. Because the test is ">", adding is still allowed at exactly
     * maxStickerSize: with 100 stickers a 101st is added, and at 101 the toast is shown.
     */
    private boolean addStickerIllegal(String type) {
        if (mExSticker.getStickers().size() > maxStickerSize) {
            ToastUtil.showShort(StickerActivity.this, getString(R.string.stick_max_size));
            return false;
        }

        return true;

    }


    /**
     * isShow is the state before toggling. From hidden (false) the buttons fade in over 100 ms and
     * slide back to offset 0. From shown (true) they fade out over 200 ms while copy, rotate and
     * move slide down 300 px and the arrows slide left 300 px. Slides always take 200 ms.
     */
    private void toolsShowStatus(boolean isShow) {
        int toolAlpha, toYAlpha;

        int alpha = 0, duration = 0;
        if (!isShow) {
            alpha = 1;
            duration = 100;
            toolAlpha = 0;
            toYAlpha = 0;
        } else {
            alpha = 0;
            toolAlpha = 300;
            toYAlpha = -300;
            duration = 200;
        }

        ivCopy.animate().alpha(alpha).setDuration(duration);
        ivRotate.animate().alpha(alpha).setDuration(duration);
        ivMoveDown.animate().alpha(alpha).setDuration(duration);
        ivMoveUp.animate().alpha(alpha).setDuration(duration);

        ivCopy.animate().translationY(toolAlpha).setDuration(200);
        ivRotate.animate().translationY(toolAlpha).setDuration(200);
        ivMoveDown.animate().translationY(toolAlpha).setDuration(200);
        ivMoveUp.animate().translationY(toolAlpha).setDuration(200);

        ivLeft.animate().alpha(alpha).setDuration(duration);
        ivRight.animate().alpha(alpha).setDuration(duration);
        ivDown.animate().alpha(alpha).setDuration(duration);
        ivUpward.animate().alpha(alpha).setDuration(duration);

        ivLeft.animate().translationX(toYAlpha).setDuration(200);
        ivRight.animate().translationX(toYAlpha).setDuration(200);
        ivDown.animate().translationX(toYAlpha).setDuration(200);
        ivUpward.animate().translationX(toYAlpha).setDuration(200);
    }

    /**
     * Starts at 1 and is reset to 1 by each Excel preview.
     */
    private int preview_excel_position = 1;

    private List<String> preview_excel_files = new ArrayList<>();
}
