package com.mideno.deliprint.deliprint.View.edit;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.ScanGoodsBO;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.MatrixUtils;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SystemFileUtils;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Label editor that saves the sticker canvas as a LabelDraft and rebuilds a canvas from one.
 */
public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {

    private View lableBack;
    private ScanGoodsBO scanGoodsInfo;
    private int width_space;
    private double screen_width = 0.0;
    private int sticker_width = 0;
    private int sticker_height = 0;
    private double oldScale;
    private NewExSticker mExSticker;
    private MultiColumnPrintConfig multiColumnPrintConfig;
    private LabelDraft nowDraft;
    private String sort_id = "1";
    private String to_id = "1";
    private volatile long hisTimeToDelete = -1;//执行删除草稿的时间
    private boolean isCopy = false;
    private boolean is_net;//是否从导入文件进入
    private boolean hasShowToastEachSave = false;
    private int mPagertype = -1;
    private int blackHeight = 0;//黑标纸高


    public String sticker_name = "";
    private PrintData mPrintData;

    //存草稿
    @SuppressLint("StaticFieldLeak")
    public void saveToDraft(boolean is_template, boolean is_back) {
        hasShowToastEachSave = false;
        // Views are hidden on the UI thread first. The draft is built off the UI thread, and the
        // image and stats are written back on the UI thread.
        new AsyncTask<String, String, LabelDraft>() {

            @Override
            protected void onPreExecute() {
                hideSelectView();
                hideToolsView();
                showLoading("请稍后");
            }

            @Override
            protected LabelDraft doInBackground(String... strings) {
                List<String> nameList = new ArrayList<>();
                LabelDraft labelDraft = new LabelDraft(sticker_width, sticker_height, sticker_name);
                for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                    Sticker sticker = mExSticker.getStickers().get(i);
                    if (sticker instanceof DrawableSticker) {
                        Timber.d("save DrawableSticker" + i);
                        DrawableDraftSticker dd = new DrawableDraftSticker(labelDraft, sticker);
                        // This is a numeric sum turned into a string: 1000 + 2 gives "1002".
                        // Adding the index keeps ids distinct within one save.
                        dd.setSticker_id(System.currentTimeMillis() + i + "");

                        if (mPrintData.isOldNet()) {
                            Timber.d("mPrintData.isOldNet()PainWidth," + dd.getPainWidth() + "," + dd.getPainWidth() / (mPrintData.getScale()));
                            // Old-net coordinates are divided by the print scale before saving,
                            // reversing the multiplication done on load. The int casts truncate,
                            // so a paint width of 5 at scale 2 is saved as 2.
                            dd.setMartixValues(MatrixUtils.matrixToscaleTwo(dd.getMartixValues(), mPrintData.getScale()));
                            dd.setPainWidth((int) (dd.getPainWidth() / mPrintData.getScale()));
                            dd.setRadius((int) (dd.getRadius() / mPrintData.getScale()));
                        }
                        labelDraft.getDraftStickers().add(dd);
                    } else if (sticker instanceof TextSticker) {
                        TextDraftSticker ts = new TextDraftSticker(labelDraft, sticker);
                        if (mPrintData.isOldNet()) {
                            ts.setMartixValues(MatrixUtils.matrixToscaleTwo(ts.getMartixValues(), mPrintData.getScale()));
                        }
                        if (sticker.type != Sticker.ELE_TIME) {
                            if (((TextSticker) sticker).getText() != null) {
                                nameList.add(((TextSticker) sticker).getText());
                            }
                        }
                        labelDraft.getDraftStickers().add(ts);
                    }
                }
                labelDraft.setScale(sticker_width / screen_width);
                if (!TextUtils.isEmpty(mExSticker.getBackRUL())) {
                    Log.e("backurl", mExSticker.getBackRUL());
                    labelDraft.setBackURL(mExSticker.getBackRUL());
                }
                labelDraft.setType_id(to_id);
                labelDraft.setSort_id(sort_id);

                if (mPagertype != -1) {
                    labelDraft.setPrintType(mPagertype);
                    labelDraft.setBlackFlagHeight(blackHeight);
                }
                labelDraft.setUserId(UserManager.getUser().getId());
                if (mPrintData.isOldTemplate() || mPrintData.isOldNet()) {
                    labelDraft.setOldNet(true);
                }
                if (mPrintData.isOldNet()) {
                    // Old-net drafts keep the scale they were loaded with, replacing the ratio set
                    // earlier, so a reload divides by the same value again.
                    labelDraft.setScale(oldScale);
                }
                // The cover path comes from the draft's time, the same time onPostExecute uses for
                // the file it writes.
                labelDraft.setLable_cover(FileUtil.getLabelDraftFile(labelDraft.getTime()).getAbsolutePath());
                labelDraft.setMultiColumnPrintConfig(multiColumnPrintConfig);
                //设置时间
                if (nowDraft != null) {
                    // Captured once from the loaded draft. After each save, onPostExecute replaces
                    // it with the new draft's time. It is volatile because both the background and
                    // main threads write it.
                    if (hisTimeToDelete == -1) {
                        hisTimeToDelete = nowDraft.getTime();
                    }
                    // Copies and drafts with no local edit event record no old time. With no
                    // loaded draft, the first save records -1.
                    if (!isCopy && nowDraft.getLocalEditEventType() != LocalEditType.NONE.code) {
                        labelDraft.setOldTime(hisTimeToDelete);
                    }
                    // The loaded draft's multi-column config overrides the activity's own config
                    // set above.
                    labelDraft.setMultiColumnPrintConfig(nowDraft.getMultiColumnPrintConfig());
                } else {
                    labelDraft.setOldTime(hisTimeToDelete);
                }

                // A loaded id is kept. A draft still marked CREATE stays CREATE, so it is never
                // reported as an update before it exists.
                if(nowDraft != null && (nowDraft.getId() != null)) {
                    labelDraft.setId(nowDraft.getId());
                    if (nowDraft.getLocalEditEventType() != LocalEditType.CREATE.code) {
                        labelDraft.setLocalEditEventType(LocalEditType.UPDATE.code);
                    } else {
                        labelDraft.setLocalEditEventType(LocalEditType.CREATE.code);
                    }
                    labelDraft.setHistory(nowDraft.getHistory());

                } else if (nowDraft == null || nowDraft.getId() == null) {
                    labelDraft.setId(System.currentTimeMillis());
                    labelDraft.setLocalEditEventType(LocalEditType.CREATE.code);
                }
                labelDraft.setNew_lable("1");

                String result = JSON.toJSONString(labelDraft);
                Timber.e(result);
                // Long JSON is logged in two pieces, the first 3500 characters and the rest, to
                // stay under logcat's per-entry size.
                if(result.length() > 3500) {
                    Timber.d("1保存的result:"+result.substring(0,3500));
                    Timber.d("2保存的result:"+result.substring(3500));
                }

                return labelDraft;
            }

            @Override
            protected void onPostExecute(LabelDraft labelDraft) {

                if(StickerActivity.this==null)return;

                // isDestroyed needs API 17. Once the activity is gone, no image is written and no
                // event is counted.
                if (Build.VERSION.SDK_INT >=  17 && (isDestroyed() || isFinishing())) {
                    return;
                }
                // The next save will pass this time as its old time.
                hisTimeToDelete = labelDraft.getTime();
                File file = FileUtil.getLabelDraftFile(hisTimeToDelete);
                nowDraft = labelDraft;
                // Only a template saved on going back skips the creation event.
                if (is_template && is_back) {
                    mExSticker.save(file, lableBack, mExSticker.getBackRUL(),"label_draft_finish_template", true);
                } else {
                    if (is_back) {
                        mExSticker.save(file, lableBack, mExSticker.getBackRUL(),"LABEL_DRAFT_FINISH", true);
                    } else {
                        mExSticker.save(file, lableBack, mExSticker.getBackRUL(),"LABEL_DRAFT", true);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    if(is_net) {
                        map.put("type", "import");
                        map.put("number" , sticker_name);
                        map.put("importlabel", sort_id);
                    } else {
                        map.put("type", "diy");
                        map.put("diylebel", sort_id);
                    }
                    UMengCountUtils.complexUCount("createTemplateCount", map);
                }
            }
        }.execute();
    }

    //设置一个标签草稿
    public void showDraftNet(LabelDraft draft) {
        // Remembers the last edited draft only when it has an id.
        if (draft != null && draft.getId() != null) {
            Timber.d(draft.toString());
            //保存上次编辑的标签草稿
            SPUtil.saveObject("SP_LAST_EDIT_LABEL", draft.getId());
        }

        // Must be computed before the scale on the next statement, which divides by it.
        screen_width = getResources().getDisplayMetrics().widthPixels -
                width_space - mExSticker.getPaddingLeft() - mExSticker.getPaddingRight();

        // Relative scale between the saved draft and this screen: the saved ratio divided by the
        // current ratio. Saved 0.5 with sticker_width 400 and screen_width 1000 gives 0.5 / 0.4 =
        // 1.25. The same device gives 1. A draft scale of 0 gives 0, and the loaders below then
        // take raw matrix values instead.
        mPrintData.setScale(draft.getScale() / (sticker_width / screen_width));
        mPrintData.setOldNet(draft.isOldNet());
        oldScale = draft.getScale();
        to_id = draft.getType_id();
        if (!TextUtils.isEmpty(draft.getBackURL())) {
            // Paths under /data/ or /storage/ are used in place. Anything else is downloaded into
            // Contants.PATH_NET_LABEL, named by the background id.
            if (draft.getBackURL().startsWith("/data/") || draft.getBackURL().startsWith("/storage/")) {//本地文件
                mExSticker.setBackURL(draft.getBackURL(), lableBack);
            } else {
                OkGo.<File>get(draft.getBackURL()).tag(this)
                        .execute(new FileCallback(Contants.PATH_NET_LABEL, draft.getBackgroud_id()) {
                            @Override
                            public void onSuccess(Response<File> response) {
                                Log.e("加载背景图片—", response.body().getPath());
                                mExSticker.setBackURL(response.body().getPath(), lableBack);
                            }
                        });
            }
        }

        scanGoodsInfo = (ScanGoodsBO) getIntent().getSerializableExtra("scan_data_net");

        // Downloaded images are added from their callbacks, after every sticker added in this
        // loop, so stacking order can differ from the draft's order.
        mExSticker.getStickers().clear();
        for (int i = 0; i < draft.getDraftStickers().size(); i++) {
            final DraftSticker stickerDraft = draft.getDraftStickers().get(i);

            if (!TextUtils.isEmpty(stickerDraft.getPath())) {
                if (TextUtils.isEmpty(stickerDraft.getSticker_id())) {
                    // Gives a sticker an id if it has none.
                    stickerDraft.setSticker_id(System.currentTimeMillis() + i + "");
                }

                String pathTemp = stickerDraft.getLocalDrawablePath();

                // When the saved path already holds a file, it is copied to the local drawable
                // path and used directly.
                if (SystemFileUtils.isNotEmpty(stickerDraft.getPath())) {
                    pathTemp = stickerDraft.getPath();
                    FileUtil.CopySdcardFile(pathTemp, stickerDraft.getLocalDrawablePath());
                }

                Timber.d("DraftSticker~~~~~111," + pathTemp);

                if (SystemFileUtils.isNotEmpty(stickerDraft.getLocalDrawablePath())) {
                    Timber.d("DraftSticker~~~~~222，" + stickerDraft.getPath() + "," + stickerDraft.getType());
                    DrawableSticker sticker = new DrawableSticker(pathTemp, stickerDraft, mPrintData.getScale(),mPrintData.isOldNet());
                    showDraft(sticker, stickerDraft, draft);
                } else {
                    Timber.d("333DraftSticker~~~~~333," + stickerDraft.getPath());
                    if (stickerDraft.getPath().startsWith("/data/") && SystemFileUtils.isNotEmpty(stickerDraft.getPath())) {//直接原地址加载
                        DrawableSticker sticker = new DrawableSticker(stickerDraft.getPath(), stickerDraft, mPrintData.getScale(),mPrintData.isOldNet());
                        FileUtil.CopySdcardFile(pathTemp, stickerDraft.getLocalDrawablePath());
                        showDraft(sticker, stickerDraft, draft);
                    } else {//下载到本地
                        File file = new File(stickerDraft.getLocalDrawablePath());
                        OkGo.<File>get(stickerDraft.getPath()).tag(this)
                                .execute(new FileCallback(file.getParentFile().getAbsolutePath(), file.getName()) {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        stickerDraft.setPath(stickerDraft.getLocalDrawablePath());
                                        Timber.d("下载模板图片,"+stickerDraft.getPath());

                                        final DrawableSticker sticker = new DrawableSticker(stickerDraft.getPath(), stickerDraft, mPrintData.getScale(),mPrintData.isOldNet());
                                        // showDraft touches the canvas, so it is posted to the
                                        // main thread.
                                        StickerActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDraft(sticker, stickerDraft, draft);
                                            }
                                        });
                                    }
                                });
                    }
                }

            } else {
                Timber.d("DraftSticker~~~~~444");
                if (stickerDraft.getType() == Sticker.ELE_RAGTANGLE
                        || stickerDraft.getType() == Sticker.ELE_OVAL_RAGTANGLE
                        || stickerDraft.getType() == Sticker.ELE_OVAL
                        || stickerDraft.getType() == Sticker.ELE_CIRCLE
                        || stickerDraft.getType() == Sticker.ELE_LINE
                        || stickerDraft.getType() == Sticker.ELE_DASHED_LINE
                ) {
                    Timber.d("DraftSticker~~~~~555");
                    // Radius and paint width are scaled and truncated. Dashed lines and rounded
                    // rectangles get a radius of at least 1, and every shape gets a pen of at
                    // least 1. Pen 3 at scale 0.3 gives 0.9, which truncates to 0 and becomes 1.
                    int radius = (int) (stickerDraft.getRadius() * mPrintData.getScale());
                    if((stickerDraft.getType() == Sticker.ELE_DASHED_LINE
                            || stickerDraft.getType() == Sticker.ELE_OVAL_RAGTANGLE) && radius < 1){
                        radius = 1;
                    }
                    int painSize = 1;
                    if((int) (stickerDraft.getPainWidth() * mPrintData.getScale()) >= 1){
                        painSize = (int) (stickerDraft.getPainWidth() * mPrintData.getScale());
                    }
                    DrawableSticker sticker = new DrawableSticker(stickerDraft.getType(), stickerDraft.is_fill(), painSize, radius);
                    // With a draft scale of 0 the shape is rebuilt with the saved radius and the
                    // raw matrix. The pen is still 1 here, because the print scale is 0.
                    if (draft.getScale() == 0) {
                        sticker = new DrawableSticker(stickerDraft.getType(), stickerDraft.is_fill(), painSize, stickerDraft.getRadius());
                        sticker.getMatrix().setValues(stickerDraft.getMartixValues());
                    } else {
                        sticker.getMatrix().setValues(MatrixUtils.matrixToscale(stickerDraft.getMartixValues(), mPrintData.getScale()));
                    }
                    if (stickerDraft.isVertical()) {
                        sticker.setVertical(stickerDraft.isVertical());
                    }
                    mExSticker.addDraftSticker(sticker);

                } else {
                    Timber.d("DraftSticker~~~~~666");
                    TextSticker sticker = new TextSticker(getApplicationContext(), stickerDraft.getType());
                    if (stickerDraft.getType() == Sticker.ELE_TIME && !TextUtils.isEmpty(stickerDraft.getTimeFormat())) {
                        sticker.setTimeFormat(stickerDraft.getTimeFormat());
                    }

                    // Product data from the scan replaces the text of these placeholder fields.
                    // The origin field is always set to "无". Any other text keeps its saved
                    // content.
                    if (scanGoodsInfo != null) {
                        if (stickerDraft.getEditContent().equals("商品名称")) {
                            sticker.setText(scanGoodsInfo.getGoodsName());
                        } else if (stickerDraft.getEditContent().equals("产地")) {
                            sticker.setText("无");
                        } else if (stickerDraft.getEditContent().equals("规格")) {
                            sticker.setText(scanGoodsInfo.getSpec());
                        } else if (stickerDraft.getEditContent().equals("商标/品牌名称")) {
                            sticker.setText(scanGoodsInfo.getTrademark());
                        } else if (stickerDraft.getEditContent().equals("售价")) {
                            sticker.setText(scanGoodsInfo.getPrice());
                        } else {
                            sticker.setText(stickerDraft.getEditContent());
                        }
                    } else {
                        sticker.setText(stickerDraft.getEditContent());
                    }
                    sticker.setMaxTextSize(stickerDraft.getTextSize());
                    sticker.setFontBold(stickerDraft.isTextBold());
                    sticker.setTextAlign(stickerDraft.getTextGravity());
                    // The text box gets 5dp more than the saved width.
                    sticker.setScaleTextWidth(stickerDraft.getWidth() + DisplayUtil.dip2px(StickerActivity.this, 5.0f));
                    sticker.setFontUnderline(stickerDraft.isTextUnderline());
                    // Italic is stored as a skew of exactly -0.5f. Any other value leaves the text
                    // upright.
                    if (stickerDraft.getTextItalic() == -0.5f) {
                        sticker.setFontItalic(true);
                    }
                    sticker.setLetterSpacing(stickerDraft.getLetter_spacing());
                    sticker.setLineSpacing(0.0f,stickerDraft.getLine_spacing());
                    if(stickerDraft.isIs_seq()){
                        sticker.setIs_seq(true);
                        sticker.setSeq_num(stickerDraft.getSeq_num());
                    }
                    // The font applies only if its file still exists. Otherwise the default font
                    // stays.
                    if (!TextUtils.isEmpty(stickerDraft.getTextTypefacePath()) && new File(stickerDraft.getTextTypefacePath()).exists()) {

                        Typeface tf = Typeface.createFromFile(stickerDraft.getTextTypefacePath());
                        sticker.setTextTypefacePath(stickerDraft.getTextTypefacePath());
                        sticker.setTextTypefaceId(stickerDraft.getTextTypefaceId());
                        sticker.setTextTypefaceUrl(stickerDraft.getTextTypefaceUrl());
                        sticker.setTypeface(tf);

                    }
                    if (draft.getScale() == 0) {
                        sticker.getMatrix().setValues(stickerDraft.getMartixValues());
                    } else {
                        sticker.getMatrix().setValues(MatrixUtils.matrixToscale(stickerDraft.getMartixValues(), mPrintData.getScale()));
                    }
                    // Text is fitted after the matrix is set, so it uses the final transform.
                    sticker.resizeText();
                    mExSticker.addDraftSticker(sticker);
                }
            }
        }
    }

    private void showDraft(DrawableSticker sticker, DraftSticker stickerDraft, LabelDraft draft) {
        // A sticker reporting an original width of -1 takes the print scale directly.
        if (sticker.getOriginalWidth() == -1) {
            sticker.setScale(mPrintData.getScale());
        }
        if (draft.getScale() == 0) {
            sticker.getMatrix().setValues(stickerDraft.getMartixValues());
        } else {
            sticker.getMatrix().setValues(MatrixUtils.matrixToscale(stickerDraft.getMartixValues(), mPrintData.getScale()));
        }

        if (stickerDraft.getType() == Sticker.ELE_QRCODE
                || stickerDraft.getType() == Sticker.ELE_BARCODE) {
            sticker.setTyep(stickerDraft.getType());
            // Only barcodes take the scanned code, and only when it is non-empty. QR codes keep
            // their saved content.
            if (scanGoodsInfo != null && !TextUtils.isEmpty(scanGoodsInfo.getCode()) && stickerDraft.getType() == Sticker.ELE_BARCODE) {
                sticker.setCode(scanGoodsInfo.getCode());
            } else {
                sticker.setCode(stickerDraft.getCode());
            }
            sticker.setCode_type(stickerDraft.getCode_type());
            sticker.setCode_location(stickerDraft.getCode_location());
            if(stickerDraft.isIs_seq()){
                sticker.setIs_seq(true);
                sticker.setSeq_num(stickerDraft.getSeq_num());
            }
        }
        mExSticker.addDraftSticker(sticker);
    }
}
