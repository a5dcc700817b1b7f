package com.mideno.deliprint.deliprint.View.edit;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.EvenBus.UploadResultEvent;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CustomSeekBar;
import com.mideno.deliprint.deliprint.Utils.NetworkUtil;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.data.UploadTemplatData;
import com.mideno.deliprint.deliprint.fragment.UploadTempletService;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import flying.exsticker.NewExSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class StickerActivity extends BaseActivity implements NewExSticker.OnBubbleClickLisener, NewExSticker.OnStickerClickLisener, NewExSticker.OnStickerRotationLisener, View.OnClickListener {

    private ImageView imgBack;
    private ImageView imgDev;
    private TextView title;
    private TextView btnSave;
    private ImageView excelDown;

    private LinearLayout excelLy;
    private LinearLayout tableLy;
    private RelativeLayout seqLy;
    private LinearLayout lockLy;
    private LinearLayout bgLy;
    private TextView btnTempletLy;
    private ImageView btnPost;
    private ImageView btnPrint;
    private TextView excelName, tableName, lockName, backgroudName;
    private ImageView imgTable, imgLock, imgBackgroud;

    private LinearLayout addText;
    private LinearLayout addCode;
    private LinearLayout addImg;
    private LinearLayout addTime;
    private LinearLayout scanLy;

    private LinearLayout stickerMoveUpLy;
    private AppCompatImageView ivDown, ivLeft, ivRight, ivUpward, ivMoveDown, ivMoveUp, ivCopy, ivRotate, ivTool;
    private TextView seqNotice;

    private RelativeLayout rlTool;
    //页面布局
    private View lableBack;//标签背景
    private FrameLayout parentLy;
    private RelativeLayout canvasLy;
    private RelativeLayout titleLy;
    private ImageView imageView2;
    private NewExSticker mExSticker;

    private AppCompatTextView tvCurrentRotation;
    private AppCompatTextView tvCurrentMoveTips;
    private ImageView icStickerDown;//层级按钮下
    private ImageView icStickerUp;//层级按钮上

    private LinearLayout texteditLy;
    private EditText textEdit;
    private ImageView ivFontReduce;//大小变小
    private CustomSeekBar mSbFont;//滑动条
    private ImageView ivFontAdd;//大小变大
    private RecyclerView rvTypeface;//字体列表
    private LinearLayout llFont;
    private ImageView ivBold, ivItalic, ivUnderline;//粗体,斜体,下划线
    private ImageView ivAlignLeft, ivAlignCenter, ivAlignRight;//左,中,右
    private TextView textView2;
    private TabLayout lineTab, listTab;
    private TextView textView3;
    private CheckBox seqPrint;//序列按钮
    private EditText seqEdit;
    private ImageView comfirm;
    private ImageView ivZt, ivDq;
    private View line1, line2, line3;

    private LinearLayout lyTextedit;
    private ImageView ivEdit;

    private LinearLayout bottomLy;

    private TextView lablePagertype;
    private TextView lableSpec;
    private TextView lableName;
    private ImageView imgExcel;
    private LinearLayout lyExcelPreview;

    private ScrollView llAlign;
    private LinearLayout userActionLy;

    private LabelDraft nowDraft;
    private String saveEventId;
    private boolean hava_save;

    /**
     * Handles the result of the upload started in onDraftSaveSuccess; 18 must stay equal to the
     * request code passed to service.start there, or this event is ignored and the save button
     * stays disabled.
     */
    @Subscribe
    public void onEvent(final UploadResultEvent uploadResultEvent) {
        if (uploadResultEvent.getRequestCode() == 18) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    btnSave.setEnabled(true);
                    // A failed upload still closes the loading dialog and re-enables save, but
                    // shows no toast.
                    if (uploadResultEvent.isSuccess() && !hasShowToastEachSave) {
                        ToastUtil.showToast("保存成功");
                        hasShowToastEachSave = true;
                    }
                }
            });

            // The event's draft replaces nowDraft before the local save, so the stored copy is the
            // one the upload returned.
            nowDraft = uploadResultEvent.getLabelDraft();
            // This runs whether or not the upload succeeded, so the draft is still stored locally
            // and the pending save action still completes after a failed upload.
            onSaveOrUploadFinish();
        }
    }

    /**
     * Shared end step for both the online and offline save paths. It records the draft id as the
     * last edited label, persists the draft, then acts on saveEventId.
     */
    private void onSaveOrUploadFinish() {
        //标签保存成功
        SPUtil.saveObject("SP_LAST_EDIT_LABEL", nowDraft.getId());
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(nowDraft);

        // saveEventId must be set before a save starts: a null String in this switch throws. The
        // ids are matched exactly and are case-sensitive, and the template id is lowercase unlike
        // the others. An unknown id only stores the draft.
        switch (saveEventId) {
            case "LABEL_DRAFT":
                hava_save = true;
                break;

            case "LABEL_DRAFT_FINISH":
                finish();
                break;
            case "label_draft_finish_template":
                hava_save = true;
                jumpToOtherActivity(new Intent(this, TempletActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * With a network the draft is uploaded and the rest of the work waits for the result event.
     * Without one the activity goes straight to the local finish step.
     */
    private void onDraftSaveSuccess() {
        // The upload data takes a list, so the single draft is wrapped in one.
        ArrayList<LabelDraft> labelDrafts = new ArrayList<>();
        labelDrafts.add(nowDraft);
        Timber.d("LABEL_DRAFT,labelDrafts:" + labelDrafts.toString());
        if (NetworkUtil.isNetworkConnected(this)) { //有网
            // Disabled until the upload result arrives, so repeated taps cannot start overlapping
            // uploads.
            btnSave.setEnabled(false);
            UploadTemplatData data = new UploadTemplatData(labelDrafts);
            UploadTempletService service = new UploadTempletService();
            service.start(getApplicationContext(), 18, data);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (!hasShowToastEachSave) {
                        Toasty.normal(StickerActivity.this, "保存成功").show();
                        hasShowToastEachSave = true;
                    }
                }
            });
            onSaveOrUploadFinish();
        }
    }


    /**
     * Keeps the "保存成功" toast to a single showing until something clears the flag. Both save paths
     * check it.
     */
    private boolean hasShowToastEachSave = false;

    /**
     * The event data must be a File, or the cast throws. Returns null when the file was not
     * written, after telling the user the content is too large, so callers must check for null.
     */
    private File getSavedDraftFile(EventBusEntity event) {
        File tmpFile = (File) event.getData();
        if (!tmpFile.exists()) {
            toast("内容超出单次编辑量，请删除部分内容");
            return null;
        } else {
            return tmpFile;
        }
    }

    /**
     * Time of the latest move click in epoch milliseconds, or 0 before any click.
     */
    private long clickTime = 0;

    /**
     * Shows the move tip and hides it about 1.5 s after the last click. Every click posts its own
     * delayed check.
     */
    private void moveClickTimer() {
        tvCurrentMoveTips.setVisibility(View.VISIBLE);
        clickTime = System.currentTimeMillis();
        // A no-argument Handler posts to the looper of the calling thread, so this must be called
        // from a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // For clicks at t=0 and t=1000, the check at 1500 sees 1000+1400=2400 > 1500 and
                // keeps the tip. The check at 2500 sees 2400 < 2500 and hides it. The 100 ms gap
                // below the 1500 ms delay allows for late delivery.
                long diff = System.currentTimeMillis();
                // hide the tip only if no newer click happened meanwhile
                if ((clickTime + 1400) < diff) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCurrentMoveTips.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 1500);
    }

    private Timer mTimer;
    private LongClickTask longClickTask;

    /**
     * Starts a repeating task after 10 ms, then every delayTime ms, on the Timer's own background
     * thread, not the UI thread. Each call overwrites mTimer and longClickTask. Cancel the
     * previous timer before calling again, or it keeps firing with no field left to reach it.
     */
    private void LongClickTimer(int type, long delayTime) {
        mTimer = new Timer();
        longClickTask = new LongClickTask(type);
        mTimer.schedule(longClickTask, 10, delayTime);
    }

    /**
     * Must run after the layout is set, or the lookups return null. Each cast must match the view
     * type in that layout. Only the views registered below send clicks to this activity's onClick.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.title);
        excelDown = (ImageView) findViewById(R.id.excel_down);
        lyExcelPreview = (LinearLayout) findViewById(R.id.ly_excel_preview);
        imgDev = (ImageView) findViewById(R.id.img_dev);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        lableName = (TextView) findViewById(R.id.lable_name);
        lablePagertype = (TextView) findViewById(R.id.lable_pagertype);
        lableSpec = (TextView) findViewById(R.id.lable_spec);
        lableBack = findViewById(R.id.lable_back);
        mExSticker = (NewExSticker) findViewById(R.id.exsticker);
        tvCurrentRotation = (AppCompatTextView) findViewById(R.id.tv_current_rotation);
        tvCurrentMoveTips = (AppCompatTextView) findViewById(R.id.tv_current_move_tips);
        ivTool = (AppCompatImageView) findViewById(R.id.iv_tool);
        ivRotate = (AppCompatImageView) findViewById(R.id.iv_rotate);
        ivCopy = (AppCompatImageView) findViewById(R.id.iv_copy);
        ivMoveDown = (AppCompatImageView) findViewById(R.id.iv_move_down);
        ivMoveUp = (AppCompatImageView) findViewById(R.id.iv_move_up);
        ivLeft = (AppCompatImageView) findViewById(R.id.iv_left);
        ivDown = (AppCompatImageView) findViewById(R.id.iv_down);
        ivRight = (AppCompatImageView) findViewById(R.id.iv_right);
        ivUpward = (AppCompatImageView) findViewById(R.id.iv_upward);
        rlTool = (RelativeLayout) findViewById(R.id.rl_tool);
        icStickerDown = (ImageView) findViewById(R.id.ic_sticker_down);
        icStickerUp = (ImageView) findViewById(R.id.ic_sticker_up);
        stickerMoveUpLy = (LinearLayout) findViewById(R.id.sticker_move_up_ly);
        canvasLy = (RelativeLayout) findViewById(R.id.canvas_ly);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        addText = (LinearLayout) findViewById(R.id.add_text);
        addCode = (LinearLayout) findViewById(R.id.add_code);
        addImg = (LinearLayout) findViewById(R.id.add_img);
        addTime = (LinearLayout) findViewById(R.id.add_time);
        scanLy = (LinearLayout) findViewById(R.id.scan_ly);
        imgExcel = (ImageView) findViewById(R.id.img_excel);
        excelName = (TextView) findViewById(R.id.excel_name);
        excelLy = (LinearLayout) findViewById(R.id.excel_ly);
        imgTable = (ImageView) findViewById(R.id.img_table);
        tableName = (TextView) findViewById(R.id.table_name);
        tableLy = (LinearLayout) findViewById(R.id.table_ly);
        imgLock = (ImageView) findViewById(R.id.img_lock);
        lockName = (TextView) findViewById(R.id.lock_name);
        lockLy = (LinearLayout) findViewById(R.id.lock_ly);
        imgBackgroud = (ImageView) findViewById(R.id.img_backgroud);
        backgroudName = (TextView) findViewById(R.id.backgroud_name);
        bgLy = (LinearLayout) findViewById(R.id.bg_ly);
        btnTempletLy = (TextView) findViewById(R.id.btn_templet_ly);
        btnPost = (ImageView) findViewById(R.id.btn_post);
        btnPrint = (ImageView) findViewById(R.id.btn_print);
        btnSave = (TextView) findViewById(R.id.btn_save);
        userActionLy = (LinearLayout) findViewById(R.id.user_action_ly);
        bottomLy = (LinearLayout) findViewById(R.id.bottom_ly);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivZt = (ImageView) findViewById(R.id.iv_zt);
        ivDq = (ImageView) findViewById(R.id.iv_dq);
        comfirm = (ImageView) findViewById(R.id.comfirm);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        seqPrint = (CheckBox) findViewById(R.id.seq_print);
        seqEdit = (EditText) findViewById(R.id.seq_edit);
        seqNotice = (TextView) findViewById(R.id.seq_notice);
        seqLy = (RelativeLayout) findViewById(R.id.seq_ly);
        textEdit = (EditText) findViewById(R.id.text_edit);
        lyTextedit = (LinearLayout) findViewById(R.id.ly_textedit);
        ivFontReduce = (ImageView) findViewById(R.id.iv_font_reduce);
        mSbFont = (CustomSeekBar) findViewById(R.id.sb_font);
        ivFontAdd = (ImageView) findViewById(R.id.iv_font_add);
        rvTypeface = (RecyclerView) findViewById(R.id.rv_typeface);
        llFont = (LinearLayout) findViewById(R.id.ll_font);
        ivBold = (ImageView) findViewById(R.id.iv_bold);
        ivItalic = (ImageView) findViewById(R.id.iv_italic);
        ivUnderline = (ImageView) findViewById(R.id.iv_underline);
        ivAlignLeft = (ImageView) findViewById(R.id.iv_align_left);
        ivAlignCenter = (ImageView) findViewById(R.id.iv_align_center);
        ivAlignRight = (ImageView) findViewById(R.id.iv_align_right);
        textView2 = (TextView) findViewById(R.id.textView2);
        lineTab = (TabLayout) findViewById(R.id.line_tab);
        textView3 = (TextView) findViewById(R.id.textView3);
        listTab = (TabLayout) findViewById(R.id.list_tab);
        llAlign = (ScrollView) findViewById(R.id.ll_align);
        texteditLy = (LinearLayout) findViewById(R.id.textedit_ly);
        parentLy = (FrameLayout) findViewById(R.id.parent_ly);


        imgBack.setOnClickListener(this);
        imgDev.setOnClickListener(this);
        ivMoveDown.setOnClickListener(this);
        ivMoveUp.setOnClickListener(this);
        canvasLy.setOnClickListener(this);
        addText.setOnClickListener(this);
        addCode.setOnClickListener(this);
        addImg.setOnClickListener(this);
        addTime.setOnClickListener(this);
        scanLy.setOnClickListener(this);
        lockLy.setOnClickListener(this);
        bgLy.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        lyExcelPreview.setOnClickListener(this);
        ivTool.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        excelLy.setOnClickListener(this);
        tableLy.setOnClickListener(this);
        btnTempletLy.setOnClickListener(this);
    }

}
