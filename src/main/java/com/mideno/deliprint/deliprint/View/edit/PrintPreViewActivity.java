/*
 * Shows a read-only preview of a saved label design and sends it to the connected printer with the
 * print settings chosen on screen. onCreate builds the preview: initView reads the label from the
 * Intent, showDraftNet rebuilds its stickers at screen scale, and setLabelSize fits the frame to
 * the screen. A tap on the print button runs print(), which starts one of four paths: plain,
 * multi-column, sequence or Excel. The label image for each job arrives in onEvent and goes to
 * processPrint, which prints it. For sequence and Excel jobs, processPrint then edits the stickers
 * and renders the next image, using the shared counters curSeq and curExcel, until the job is
 * done.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.Model.ViewDataBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.MatrixUtils;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.TimeUtils;
import com.mideno.deliprint.deliprint.Utils.view.AbstractSimpleTabLayoutListener;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.component.BottomHintDialog;
import com.mideno.deliprint.deliprint.data.PrintData;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.fragment.SaveTempletService;
import com.mideno.deliprint.deliprint.framework.util.ActivityManagerUtil;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.glidebitmappool.GlideBitmapPool;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.StickerUtils;
import flying.sticker.TextSticker;
import flying.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Receives printer feedback through the OnPrintStatusListener callbacks, and handles clicks on the
 * back, help and print views through onClick.
 */
public class PrintPreViewActivity extends BaseActivity implements OnPrintStatusListener, View.OnClickListener {
    /**
     * Filled from vBg's measured size inside the one-shot layout listener in setLabelSize.
     */
    int maxWidth = 0, maxHeight = 0;
    private String tailAglet = "mm";

    /**
     * Usable preview size in pixels. Zero means it has not been measured yet. screen_width is
     * always the display width minus width_space, so it holds a whole number of pixels.
     */
    private double screen_height = 0, screen_width = 0;
    /**
     * Label sizes in millimetres from the draft. For a multi-column label, lable_width becomes the
     * total content width, while singleLabelWidth keeps the width of one column for the size text.
     */
    private int singleLabelHeight, singleLabelWidth, lable_width, lable_height, width_space;
    private int angle = 0;
    /**
     * Indexed by the position of the selected direction tab. initTabLayouts replaces it with {0,
     * -180} for multi-column labels, which have only two direction tabs.
     */
    private int[] angleArray = new int[]{0, 90, -180, -90};
    NewExSticker mExSticker;
    private ACache mCache;
    private PrintSetBO info;
    RelativeLayout vBg, emptyLy, titleLy;
    ImageView imgBack;
    //存储标签打印记录的集合
    private List<LabelDraft> mPrintLogo;
    View lableBack;
    TextView lableName, titleTv, lableSpec, printTypeTv, printNumTv, printExcelTv, printBlackGapTv, printDirectionTv, printQualityTv;
    Group printPaperTypeGroup, printBlackGapGroup;
    TabLayout printPaperTypeTabLayout, printDirectionTabLayout, printQualityTabLayout;
    DeiUiStepView printNumStepView, printDensityStepView, printExcelStartStep, printExcelEndStep, printYStep, printXStep, printBlackGapStepView;
    ConstraintLayout printExcel, printInvisibleContainer, llPrint;
    LinearLayout lyPy;
    Button printBtn;
    /**
     * Cleared at the start of each print. A disconnect event sets it, and processPrint then stops
     * sequence and Excel jobs before they render the next image.
     */
    private boolean isInterrupt = false;

    /**
     * Together these let onToastShowMsg show only the first printer message of each print, whether
     * that message reports success or failure.
     */
    private boolean hasShowFailToastEveryPrint = false, hasShowSuccessToastEveryPrint = false;

    PrintData mPrintData;
    /*多列模板打印需要用到的路径*/
    private String multiColumnCoverPath = null;
    /**
     * Multi-column output built by showMultiColumnPrintView: the columns joined side by side into
     * one image. print() uses it only once it is non-null, that is, once the cover image has
     * finished loading.
     */
    private File mltiColumnFile;
    CheckBox framePrint;
    ImageView printBlackGapGuideIv;
    TextView printBlackGapGuideTv;

    /**
     * Sets up even when no printer is connected. In that case it opens the device list but keeps
     * building the preview behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printpreview);
        initBindView();
        if (!PrinterConnectManager.isPrinterConnected()) {

            jumpToOtherActivity(new Intent(PrintPreViewActivity.this, DeviceListActivity.class), false);
        }
        GlideBitmapPool.clearMemory();
        // The 26dp margin is subtracted from the display width to get screen_width, both here and
        // in setLabelSize and showDraftNet.
        width_space = DensityUtil.dip2px(PrintPreViewActivity.this, 26);
        initView();
        // Returning true takes every touch, so the preview stickers cannot be dragged or selected.
        mExSticker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


    }


    private LabelDraft mLable;
    private boolean isExcelPrint = false;
    private List<String[]> excel_data_list;

    /**
     * The order matters here. The label sizes must be read before setLabelSize, and the stickers
     * must be loaded by showDraftNet before initPrintConfigView checks them for sequence stickers.
     */
    private void initView() {
        //打印视图背景设置
        lableBack.setBackground(getResources().getDrawable(R.drawable.bg_label_two));
        // Draws the sticker view in software rather than on the GPU.
        mExSticker.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLable = (LabelDraft) getIntent().getSerializableExtra("lable");
        // The Excel flag decides whether the row-range controls are shown and whether print()
        // takes the Excel path.
        isExcelPrint = getIntent().getBooleanExtra("excel_print", false);
        mPrintData = new PrintData();
        if (mLable != null) {
            lable_height = mLable.getLable_height();
            lable_width = mLable.getLable_width();
            singleLabelWidth = mLable.getLable_width();
            singleLabelHeight = mLable.getLable_height();
            String columnInfo = "";
            if (mLable.getMultiColumnPrintConfig() != null) {
                // Multi-column labels are sized by their full content width, so the preview frame
                // takes the shape of all columns together.
                lable_width = mLable.getMultiColumnPrintConfig().getContentWith();
                if (mLable.getMultiColumnPrintConfig().getColumns() == 2) {
                    columnInfo = "两列 ";
                } else {
                    columnInfo = "三列 ";
                }
            }
            lableSpec.setText(columnInfo + singleLabelWidth + "*" + singleLabelHeight + "mm");

            lableName.setText(mLable.getLable_name());

            if (isExcelPrint) {
                printExcel.setVisibility(View.VISIBLE);
                excel_data_list = (List<String[]>) getIntent().getSerializableExtra("excel_list");
                // By default the row range covers every Excel row. For example, 25 rows give start
                // 1 and end 25. The start step's maximum is tied to the end step, so the start can
                // never pass the end.
                this.excel_start_num = 1;//设置excel 打印的起始，结束数，默认起始1结束totlecount
                this.excel_end_num = excel_data_list.size();
                printExcelStartStep.setStep(excel_start_num);
                printExcelEndStep.setStep(excel_end_num);

                printExcelEndStep.setMax(excel_data_list.size());
                printExcelStartStep.setMax(printExcelEndStep.getStep());

            }
        }

        // On the first call screen_width is still 0, so setLabelSize only registers a layout
        // listener. showDraftNet then runs at once and computes screen_width itself, because it
        // needs it for the scale before that listener fires.
        setLabelSize();
        if (mLable != null) {
            showDraftNet(mLable);
            // The stickers are locked once loaded, so the preview only displays them.
            mExSticker.setLocked(true);
        }
        initPrintConfigView();

    }

    /**
     * Also runs again from onActivityResult, so every listener added below must be one that
     * initTabLayouts can clear first. Otherwise each run would add a second copy.
     */
    public void initPrintConfigView() {

        initTabLayouts();

        //初始化存储
        mCache = ACache.get(PrintPreViewActivity.this);
        String isDefault = mCache.getAsString("acache_print_mode");
        info = (PrintSetBO) mCache.getAsObject("print_set");
        // Uses the stored quality mode to pick the first quality tab. initTabLayouts selects the
        // second tab, which stays selected when nothing is stored or the stored mode is the high
        // one.
        if (!TextUtils.isEmpty(isDefault)) {
            if (isDefault.equals("acache_print_mode_default")) {
                //设置打印质量的默认选择
                printQualityTabLayout.getTabAt(0).select();
            }
        }

        boolean isSupportSwitchPaperType = false;
        BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();
        if (currentPrinter != null) {
            isSupportSwitchPaperType = currentPrinter.isSupportSwitchPaperType();
        }
        boolean isSupportBlackGapAdapt = false;
        if (currentPrinter != null) {
            // The manual black-gap setting is offered only when two things are true: the label
            // uses black-flag paper, and the connected printer reports that it supports manual
            // black-gap adjustment.
            isSupportBlackGapAdapt = mLable.getPrintType() == PaperType.BLACK_FLAG_PAPER.getCode() && currentPrinter.isHandfulAdjustBlackGap();
        }
        //判断打印机是否支持切换纸张类型，多列模板不显示
        if (mLable.getPrintType() != PaperType.BLACK_FLAG_PAPER.getCode() && isSupportSwitchPaperType && mLable.getMultiColumnPrintConfig() == null) {
            printPaperTypeGroup.setVisibility(View.VISIBLE);
            mCache.getAsString("print_type");
            if (mLable.getPrintType() == PaperType.BLACK_FLAG_PAPER.getCode()) {
                printPaperTypeTabLayout.getTabAt(0).select();
                mPrintData.setPaperType(PaperType.BLACK_FLAG_PAPER);
            } else if (mLable.getPrintType() == PaperType.SERIAL_PAPER.getCode()) {
                printPaperTypeTabLayout.getTabAt(1).select();
                mPrintData.setPaperType(PaperType.SERIAL_PAPER);
            } else {
                printPaperTypeTabLayout.getTabAt(0).select();
                mPrintData.setPaperType(PaperType.LABEL_PAPER);
            }
            // Afterwards the user's tab choice switches mPrintData between label and continuous
            // paper. The stored paper type of the label itself is left unchanged.
            printPaperTypeTabLayout.addOnTabSelectedListener(new AbstractSimpleTabLayoutListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == PaperType.LABEL_PAPER.getCode()) {
                        mPrintData.setPaperType(PaperType.LABEL_PAPER);
                    } else {
                        mPrintData.setPaperType(PaperType.SERIAL_PAPER);
                    }
                }
            });
        }

        // Black-flag labels always print on black-flag paper, even on printers that offer no
        // paper-type tabs.
        if (mLable.getPrintType() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            mPrintData.setPaperType(PaperType.BLACK_FLAG_PAPER);
            if (isSupportBlackGapAdapt) {
                printBlackGapGroup.setVisibility(View.VISIBLE);
            }
        } else {
            printBlackGapGroup.setVisibility(View.GONE);
        }

        printQualityTabLayout.addOnTabSelectedListener(new AbstractSimpleTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The chosen quality is saved in the cache right away, so the next preview shows
                // the same choice.
                mCache.put("acache_print_mode", tab.getPosition() == 0 ? "acache_print_mode_default" : "acache_print_mode_high");
            }
        });

        printDirectionTabLayout.addOnTabSelectedListener(new AbstractSimpleTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // For single-column labels, a 90 or -90 turn swaps the two numbers in the size
                // text. For example, a 50*30 label shows as 30*50.
                angle = angleArray[position];
                if (mLable.getMultiColumnPrintConfig() == null) {
                    if (angle == 0 || angle == -180) {
                        lableSpec.setText(String.format(Locale.CHINA, "%s%d*%d%s", getString(R.string.lable_spec), singleLabelWidth, singleLabelHeight, tailAglet));

                    } else {
                        lableSpec.setText(String.format(Locale.CHINA, "%s%d*%d%s", getString(R.string.lable_spec), singleLabelHeight, singleLabelWidth, tailAglet));
                    }
                }
            }
        });


        // Restores the copy count saved in the print_set cache object. Integer.parseInt expects a
        // whole-number string there.
        if (info != null && !TextUtils.isEmpty(info.getPrint_num()))
            printNumStepView.setStep(Integer.parseInt(info.getPrint_num()));
        if (mLable.getMultiColumnPrintConfig() != null) {
            printNumTv.setText("打印行数");
        }

        // The density range depends on the printer name. One family of names gets 1–2, another
        // gets 1–5 with 3 as the default, and all other printers get a 2-character input field
        // filled from the saved density. Only the first family shows the X/Y offset steps, which
        // start at 0.
        if (currentPrinter != null && !TextUtils.isEmpty(currentPrinter.getName()) &&
                currentPrinter.getName().startsWith("DL-386")) {
            printDensityStepView.setMin(1.0f);
            printDensityStepView.setMax(2.0f);
            printDensityStepView.setStep(1.0f);
            if (info != null && !TextUtils.isEmpty(info.getPrint_desti()) && (info.getPrint_desti().equals("1") || info.getPrint_desti().equals("2")))
                printDensityStepView.setStep(Integer.parseInt(info.getPrint_desti()));
            lyPy.setVisibility(View.VISIBLE);

            printXStep.setStep(0.0f);
            printYStep.setStep(0.0f);
            printXStep.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
                @Override
                public void onStepIllegal(float currentStep) {

                }
            });

            printYStep.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
                @Override
                public void onStepIllegal(float currentStep) {

                }
            });
        } else {
            if (currentPrinter != null && !TextUtils.isEmpty(currentPrinter.getName()) &&
                    (currentPrinter.getName().startsWith("GE365W") || currentPrinter.getName().startsWith("GE386W"))) {
                printDensityStepView.setMin(1.0f);
                printDensityStepView.setMax(5.0f);
                printDensityStepView.setStep(3.0f);
            } else {
                printDensityStepView.setMaxLength(2);
                if (info != null && !TextUtils.isEmpty(info.getPrint_desti()))

                    printDensityStepView.setStep(Integer.parseInt(info.getPrint_desti()));
            }
        }

        // Input outside the range is clamped rather than rejected. For example, with a 1–5 range,
        // an entry of 9 becomes 5 and 0 becomes 1.
        printDensityStepView.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
            @Override
            public void onStepIllegal(float currentStep) {
                if (currentStep > printDensityStepView.getMax())
                    printDensityStepView.setStep(printDensityStepView.getMax());
                if (currentStep < printDensityStepView.getMin())
                    printDensityStepView.setStep(printDensityStepView.getMin());
            }
        });

        // One sequence sticker is enough to mark the label as a sequence label. That caps the copy
        // count at 200.
        for (int i = 0; i < mExSticker.getStickers().size(); i++) {
            if (mExSticker.getStickers().get(i).isIs_seq()) {
                isSeq = true;
            }
        }
        printNumStepView.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
            @Override
            public void onStepIllegal(float currentStep) {
                if (currentStep < printNumStepView.getMin()) {
                    printNumStepView.setStep(printNumStepView.getMin());
                }
                if (isSeq) {
                    if (currentStep > 200) {
                        printNumStepView.setStep(200.0f);
                        toast("序列打印上限为200份");
                    }
                }
            }
        });
        if (isSeq) {
            printNumStepView.setMax(200.0f);

        }


        printExcelStartStep.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
            @Override
            public void onStepIllegal(float currentStep) {
                if (currentStep < printExcelStartStep.getMin()) {
                    printExcelStartStep.setStep(printExcelStartStep.getMin());
                }
                if (currentStep > printExcelStartStep.getMax()) {
                    printExcelStartStep.setStep(printExcelStartStep.getMax());
                }
                // Keeps curExcel, which counts rows from zero, in line with the start step, which
                // counts from one. For example, a start of 3 gives curExcel 2.
                curExcel = printExcelStartStep.getStep() - 1;
            }
        });

        printExcelEndStep.setInputIllegalListener(new DeiUiStepView.InputStepIllegalListener() {
            @Override
            public void onStepIllegal(float currentStep) {
                if (currentStep < 1) {
                    printExcelEndStep.setStep(1.0f);
                }
                if (currentStep > printExcelEndStep.getMax()) {
                    printExcelEndStep.setStep(printExcelEndStep.getMax());
                }
            }
        });


        // A new end row becomes the start's maximum, and a start beyond it is pulled down to it.
        // For example, if the start is 8 and the end drops to 5, the start becomes 5.
        printExcelEndStep.setOnStepChangedListener(new DeiUiStepView.OnStepChangeListener() {
            @Override
            public void onStepChange(float currentStep) {
                printExcelStartStep.setMax(printExcelEndStep.getStep());
                if (printExcelStartStep.getStep() > printExcelEndStep.getStep()) {
                    printExcelStartStep.setStep(printExcelEndStep.getStep());
                }
            }
        });
    }

    /**
     * Selects the default tabs before clearing the listeners, then removes every listener.
     * initPrintConfigView adds fresh listeners afterwards, so a second run does not stack
     * duplicates.
     */
    private void initTabLayouts() {
        int directionArrays = R.array.print_preview_direction;
        if (mLable.getMultiColumnPrintConfig() != null) {
            directionArrays = R.array.multi_column_print_preview_direction;
            angleArray = new int[]{0, -180};
        }
        initTabLayoutWithArrayRes(directionArrays, printDirectionTabLayout);
        initTabLayoutWithArrayRes(R.array.print_quality_mode, printQualityTabLayout);
        initTabLayoutWithArrayRes(R.array.print_paper_type, printPaperTypeTabLayout);
        printDirectionTabLayout.getTabAt(0).select();
        printQualityTabLayout.getTabAt(1).select();
        printPaperTypeTabLayout.getTabAt(0).select();
        printDirectionTabLayout.clearOnTabSelectedListeners();
        printQualityTabLayout.clearOnTabSelectedListeners();
        printPaperTypeTabLayout.clearOnTabSelectedListeners();
    }

    private void initTabLayoutWithArrayRes(int arrayRes, TabLayout layout) {
        // Old tabs are removed first so that running it again does not add the titles twice.
        layout.removeAllTabs();
        String[] tabTitles = getResources().getStringArray(arrayRes);
        for (String title : tabTitles) {
            TabLayout.Tab tab = layout.newTab();
            tab.setText(title);
            layout.addTab(tab);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * A blocking hint dialog shown instead of printing. It says the printer is in the wrong mode
     * and explains how to switch it to label mode by long-pressing the pause key.
     */
    public void noSuppot886ESC() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(PrintPreViewActivity.this);
        dialog.setTitle("配置错误");
        dialog.setMessage("打印机模式错误，请切换至标签模式继续打印。（切换方式，长按暂停键，听见“滴滴”连续蜂鸣声后松开按键）");
        dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }


    /**
     * Rejects an empty copy count or an empty density field with a toast. Both fields are parsed
     * later by print and processPrint.
     */
    private boolean checkEmpty() {

        if (TextUtils.isEmpty(printNumStepView.getStepEt().getText())) {
            toast("请输入打印份数");
            return false;
        }
        if (TextUtils.isEmpty(printDensityStepView.getStepEt().getText())) {
            toast("请输入打印浓度");
            return false;
        }
        return true;
    }

    /**
     * Needs a connected printer; otherwise it opens the device list. A multi-column label also
     * needs a printer that supports multi-column printing.
     */
    private boolean isPrintSupport() {
        if (!PrinterConnectManager.isPrinterConnected()) {
            toast("请连接打印机！");
            jumpToOtherActivity(new Intent(PrintPreViewActivity.this, DeviceListActivity.class), false);
            return false;
        }
        if (mLable.getMultiColumnPrintConfig() != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
            toast("暂不支持该机型");
            return false;
        }
        return true;
    }

    private boolean isSeq = false;

    /**
     * Saves the current settings, decides whether the job is sequence, Excel, multi-column or
     * plain, and starts rendering the first label image. The printing itself happens later, when
     * that image comes back through onEvent.
     */
    private void print() {

        // isSeq is worked out again on every print. A sequence run needs more than one copy and
        // cannot be a multi-column label, so a single copy prints as a plain label.
        isSeq = false;
        mCache.put("print_space", mPrintData.getmPrintSpace());
        mCache.put("print_type", mPrintData.getPaperType().getCode() + "");
        mPrintData.setPrintNum(printNumStepView.getStep() + "");
        mPrintData.setPrintDensity(printDensityStepView.getStep() + "");
        // Saves a changed density back into the cached print_set object, so the next preview
        // starts from it.
        if (info != null && !mPrintData.getPrintDensity().equals(info.getPrint_desti())) {
            info.setPrint_desti(mPrintData.getPrintDensity());
            mCache.put("print_set", info);
        }
        // One printer type gets an extra loading indicator on top of the second one shown below.
        // The dismiss paths hide both.
        if (PrinterConnectManager.isPrinterConnected() && PrinterConnectManager.getCurrentPrinter().getPrinterType().equals(PrinterType.DL_750)) {
            showLoading("打印中...");
        }

        if (!TextUtils.isEmpty(mPrintData.getPrintNum()) && Integer.valueOf(mPrintData.getPrintNum()) > 1 && mLable.getMultiColumnPrintConfig() == null) {
            for (int i = 0; i < mExSticker.getStickers().size(); i++) {
                if (mExSticker.getStickers().get(i).isIs_seq()) {
                    isSeq = true;
                }
            }
            if (isSeq) {
                mPrintData.setSeqPrintFirst(true);
            }
        }
        showLoadingTwo("打印中...");
        printerSensors();
        // Sequence takes priority over Excel. If a label has sequence stickers and was opened for
        // Excel printing, and more than one copy is asked for, it prints as a sequence job.
        if (isSeq) {
            initSeq();
        } else if (isExcelPrint) {
            initExcel();
        } else {
            if (mLable.getMultiColumnPrintConfig() != null && mltiColumnFile != null) {
                // A multi-column label skips sticker rendering. The joined image is turned by
                // -angle, saved to a new label file, and posted straight to onEvent as a plain
                // print.
                Bitmap rotateBmp = BitmapUtil.rotateBmp(BitmapFactory.decodeFile(mltiColumnFile.getAbsolutePath()), -this.angle);
                File labelFile = FileUtil.getLabelFile();
                StickerUtils.saveImageToGallery(labelFile, rotateBmp);
                EventBus.getDefault().post(new EventBusEntity("PRE_LABEL_PREINT", labelFile));
            } else {
                // Running this through post queues it on the main thread, so lableBack's position
                // and size are read after the pending layout pass.
                mExSticker.post(new Runnable() {
                    @Override
                    public void run() {
                        SaveTempletService mService = new SaveTempletService(mExSticker);
                        mService.start(PrintPreViewActivity.this, mPrintData.getPrintNum(), 2, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet(), angle, new ViewDataBO(lableBack.getLeft(), lableBack.getTop(), lableBack.getWidth(), lableBack.getHeight()), mExSticker.getBackRUL(), framePrint.isChecked());
                    }
                });
            }

        }
    }


    /**
     * Handles the rendered label files for the three job kinds, the dismiss-loading event and the
     * disconnect events. It runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity event) {

        switch (event.getId()) {

            case "PRE_LABEL_PREINT":
            case "PRE_LABEL_PRINT_EXCEL":
            case "PRE_LABEL_PREINT_SEQ":
                Log.e("onEvent", event.getId());

                //黑标预览提示
                if (!SharedPreferencesUtils.getBoolean(PrintPreViewActivity.this, "SP_HAS_READ_BLACK_FLAG_HINT", true) || mLable.getPrintType() != PaperType.BLACK_FLAG_PAPER.getCode()) {
                    processPrint(event.getId(), (File) event.getData());
                    break;
                } else {
                    // The black-flag hint dialog holds back the print until the user confirms it.
                    // Its callback then sets the preference to false, so later black-flag prints
                    // skip the dialog.
                    List<String> tips = new ArrayList<>();
                    tips.add("1.不支持黑标的机器：;DL-885AW/DL-886AW/DL-886BW");
                    tips.add("2.黑标在打印面的机器：;DL-886AW(NEW)/DL-886AWL");
                    tips.add("3.黑标在非打印面的机器：;DL-750W/DL-760DW/GE500-W");
                    tips.add("4.正在适配黑标打印的机器：;DL-286D/DL-886BW(NEW)/DL-886BWL/DL-770DW/DL-720W");
                    new BottomHintDialog(PrintPreViewActivity.this, tips, new BottomHintDialog.ActionCallback() {
                        @Override
                        public void onActionCallback() {
                            SharedPreferencesUtils.putBoolean(PrintPreViewActivity.this, "SP_HAS_READ_BLACK_FLAG_HINT", false);
                            processPrint(event.getId(), (File) event.getData());
                        }
                    }).show();
                }
            case "DISMISSLOADINGACTION":
                Timber.d("event:dismissLoading");
                PrintPreViewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoading();
                        dismissLoadingTwo();
                    }
                });

                break;
            // Marks the run as interrupted, which processPrint checks for sequence and Excel runs.
            case "ONABNORMALDISCONNETCITON":
            case "EVENT_BLUETOOTH_OFF":
                isInterrupt = true;
                break;
            default:
                break;
        }
    }

    /**
     * Progress counters for sequence and Excel jobs. processPrint advances them after each printed
     * image and compares them with the copy count or the end row.
     */
    private int curSeq;
    private int curExcel;
    private int excel_start_num = 1;
    private int excel_end_num;

    /**
     * Prints one rendered label file. It then adds the job to the history and either ends the job
     * or starts rendering the next sequence or Excel image.
     */
    private void processPrint(String eventId, File file) {
        Log.e("processPrint", file.getPath());

        boolean isSupportVolume = (boolean) SPUtil.get(PrintPreViewActivity.this, "SP_VOLUME_SWITCH", true);
        // The notification sound plays once per job, on its first image, and only if the volume
        // setting is on, which it is by default.
        if (isSupportVolume && isFirstImageOfJob(eventId)) {
            Uri notification_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(),
                    notification_uri);
            rt.play();
        }

        // An interrupt stops only sequence and Excel jobs, before anything else is sent. A plain
        // print that was already rendered still goes to the printer.
        if (isInterrupt) {
            if (eventId.equals("PRE_LABEL_PREINT_SEQ")) {
                onSeqPrintFinish();
                return;
            }
            if (eventId.equals("PRE_LABEL_PRINT_EXCEL")) {
                onExcelPrintFinish();
                return;
            }
        }
        if (file.exists()) {
            BaseDevicesProduct devicesProduct = PrinterConnectManager.getCurrentPrinter();
            Log.e("devicesProduct", devicesProduct.toString());

            // At 90 or -90 degrees the printer gets width and height swapped. For example, a 50x30
            // mm label is sent as 30 wide and 50 high. The paper type comes from mPrintData, so
            // the tab choice overrides the label's stored type.
            PrintParameters.Builder builder = new PrintParameters.Builder()
                    .setFilePath(file.getPath())
                    .setDensity(printDensityStepView.getStep())
                    .setLabelHeight(Math.abs(angle) == 90 ? lable_width : lable_height)
                    .setLabelWidth(Math.abs(angle) == 90 ? lable_height : lable_width)
                    .setSeq(eventId.equals("PRE_LABEL_PREINT_SEQ"))
                    .setExcel(eventId.equals("PRE_LABEL_PRINT_EXCEL"))
                    .setPrintNum(printNumStepView.getStep())
                    .setPaperType(mPrintData.getPaperType())
                    .setMultiColumn(mLable.getMultiColumnPrintConfig() != null)
                    .setBlackHeight(mLable.getBlackFlagHeight())
                    .setHandfulAdjustHeight(printBlackGapStepView.getFloatStep())
                    .setPrintSpace(Integer.parseInt(mPrintData.getmPrintSpace()));
            // The X/Y offsets are always passed. They stay at 0 unless the printer family with X/Y
            // steps set them.
            builder.setHandfulAdjustX386D(printXStep.getStep()).setHandfulAdjustY386D(printYStep.getStep());
            if (mLable.getMultiColumnPrintConfig() != null) {
                // Only multi-column labels pass their paper margins to the printer.
                builder.setPaperLeftGap(mLable.getMultiColumnPrintConfig().getLeftGap());
                builder.setPaperRightGap(mLable.getMultiColumnPrintConfig().getRightGap());
            }

            devicesProduct.print(this, builder.build(), this);
            // History gets one entry per job. For sequence and Excel jobs that is the first image
            // only, so a 50-copy sequence job adds a single record.
            if (isFirstImageOfJob(eventId)) {
                if (mLable.getMultiColumnPrintConfig() != null) {
                    saveLog(multiColumnCoverPath);
                } else {
                    // The history image of a turned label is the printed file turned by -angle. A
                    // multi-column label stores the downloaded cover instead.
                    if (angle != 0) {
                        Bitmap rotateBmp = BitmapUtil.rotateBmp(BitmapFactory.decodeFile(file.getPath()), -angle);
                        File labelFile = StickerUtils.saveImageToGallery(FileUtil.getLabelFile(), rotateBmp);
                        saveLog(labelFile.getAbsolutePath());
                    } else {
                        saveLog(file.getAbsolutePath());
                    }

                }
            }

            if (eventId.equals("PRE_LABEL_PREINT")) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoading();
                        dismissLoadingTwo();
                    }
                });
            } else if (eventId.equals("PRE_LABEL_PRINT_EXCEL")) {
                if (mPrintData.isSeqPrintFirst()) {
                    mPrintData.setSeqPrintFirst(false);
                }
                // Advances to the next row while it is still before the end row. For example, rows
                // 2 to 4 give curExcel values of 1, 2 and 3, which means three images.
                curExcel++;
                if (curExcel < printExcelEndStep.getStep()) {
                    updateExcelStickerView();
                } else {
                    onExcelPrintFinish();
                }
            } else {
                //PRE_LABEL_PREINT_SEQ
                if (mPrintData.isSeqPrintFirst()) {
                    mPrintData.setSeqPrintFirst(false);
                }
                // Ends after curSeq reaches the copy count. For example, 3 copies print with
                // curSeq 0, 1 and 2.
                curSeq++;
                if (curSeq < Integer.parseInt(mPrintData.getPrintNum())) {
                    updateSeqStickerView();
                } else {
                    onSeqPrintFinish();
                }
            }
        } else {
            // If the renderer produced no file, the job ends here. Loading indicators are
            // dismissed only for sequence and Excel jobs.
            toast("内容超出单次编辑量，请删除部分内容");
            if (eventId.equals("PRE_LABEL_PREINT_SEQ") || eventId.equals("PRE_LABEL_PRINT_EXCEL")) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoading();
                    }
                });
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoadingTwo();
                    }
                });
            }
        }

    }

    /**
     * Tells whether the current image is the first of its job. Sequence jobs start at curSeq 0,
     * and Excel jobs start at the row before the start step, so a start of 3 means curExcel 2. A
     * plain print always counts as first.
     */
    private boolean isFirstImageOfJob(String eventId) {
        if (eventId.equals("PRE_LABEL_PREINT_SEQ")) {
            return curSeq == 0;
        }
        if (eventId.equals("PRE_LABEL_PRINT_EXCEL")) {
            return curExcel == printExcelStartStep.getStep() - 1;
        }
        return true;
    }

    /**
     * Puts back the original sequence sticker contents and hides both loading indicators. The two
     * Excel paths do the same for Excel jobs.
     */
    public void onSeqPrintFinish() {
        restoreStickerViewAfterSeqFinish();
        this.runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                dismissLoadingTwo();
            }
        });
    }

    public void onExcelPrintFinish() {
        restoreStickerViewAfterExcelFinish();
        this.runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
                dismissLoadingTwo();
            }
        });
    }

    /**
     * The first call waits for layout so that vBg has a measured size. The listener removes itself
     * at once, so it runs a single time. Later calls just resize the frame.
     */
    public void setLabelSize() {
        if (screen_width == 0) {
            mExSticker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    mExSticker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    DisplayMetrics dm = PrintPreViewActivity.this.getResources().getDisplayMetrics();
                    screen_width = (double) (dm.widthPixels - width_space);
                    screen_height = (dm.heightPixels - DensityUtil.dip2px(PrintPreViewActivity.this, 280));
                    maxHeight = vBg.getHeight();
                    maxWidth = vBg.getWidth();
                    notifyLabelView();
                }
            });
        } else {
            notifyLabelView();
        }

    }

    /**
     * Fits the preview frame to screen_width while keeping the label's shape. The longer side of a
     * landscape label, or the height of a portrait one, fills screen_width.
     */
    public void notifyLabelView() {
        int width;
        int height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lableBack.getLayoutParams();
        if (lable_width > lable_height) {
            width = (int) screen_width;
            // For example, a 50x30 label on a 1000px screen_width gives a 1000x600 frame.
            height = (int) ((screen_width / (double) lable_width) * (double) lable_height);
            params.height = height;
            params.width = width;
        } else if ((double) lable_width == (double) lable_height) {
            width = (int) screen_width;
            height = (int) screen_width;
            Timber.d("sticker_width：" + lable_width + ",screen_width:" + screen_width + ",width:" + width + ",height:" + height);
            if (!(screen_width > (double) width) && !(screen_width > (double) height)) {
                params.height = (int) screen_width;
                params.width = (int) screen_width;
            } else if (width >= height) {
                params.height = height;
                params.width = height;
            } else {
                params.height = width;
                params.width = width;
            }
        } else {
            height = (int) screen_width;
            Log.e("bili", "" + screen_width / (double) lable_height);
            // For example, a 30x50 label on a 1000px screen_width gives a 600x1000 frame.
            width = (int) ((screen_width / (double) lable_height) * (double) lable_width);
            params.height = height;
            params.width = width;
        }

        lableBack.setLayoutParams(params);
        // Passes the usable screen height to the sticker view. setLabelSize subtracts 280dp from
        // the display height to get it.
        mExSticker.setViewHeight((int) screen_height);
        /*多列模板，显示预览*/
        if (mLable.getMultiColumnPrintConfig() != null) {
            showMultiColumnPrintView();
        }
    }

    /**
     * Builds the preview and the print image of a multi-column label by loading the label cover
     * and drawing it once per column with the centre gap between copies.
     */
    private void showMultiColumnPrintView() {
        MultiColumnPrintConfig multiColumnPrintConfig = mLable.getMultiColumnPrintConfig();
        Glide.with(PrintPreViewActivity.this).load(mLable.getLable_cover()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                multiColumnCoverPath = StickerUtils.saveImageToGallery(FileUtil.getLabelFile(), resource).getAbsolutePath();
                // ratio is millimetres per cover pixel. For example, a 40 mm label with a 400px
                // cover gives 0.1, so a 90 mm content width becomes 900px and a 2 mm centre gap
                // becomes 20px.
                float ratio = (float) mLable.getLable_width() / resource.getWidth();
                int columns = multiColumnPrintConfig.getColumns();
                int width = (int) (multiColumnPrintConfig.getContentWith() / ratio);
                Bitmap mBitmap = Bitmap.createBitmap(width, resource.getHeight(), Bitmap.Config.RGB_565);// 多列拼接后的图片
                Canvas canvas = new Canvas();
                canvas.setBitmap(mBitmap);
                canvas.drawColor(ContextCompat.getColor(PrintPreViewActivity.this, R.color.white));
                Paint paint = new Paint();
                paint.setAntiAlias(true);// 去掉毛边
                float centerGap = multiColumnPrintConfig.getCenterGap() / ratio;
                // Column i starts at i times the sum of cover width and gap. With the numbers
                // above the columns begin at 0px and 420px, and the white background fills the
                // rest.
                for (int i = 0; i < columns; i++) {
                    canvas.drawBitmap(resource, resource.getWidth() * i + i * centerGap, 0, paint);
                }
                canvas.save();
                int lableWidth = lableBack.getLayoutParams().width;
                // The frame keeps the joined image's shape at screen_width. For example, a 900x300
                // image on a 1000px screen_width gives a frame 333px high.
                int lableHeight = (int) (screen_width / (double) mBitmap.getWidth() * mBitmap.getHeight());
                Bitmap previewBitmap = BitmapUtil.zoomImg(mBitmap, lableWidth, lableHeight);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lableBack.getLayoutParams();
                params.width = (int) screen_width;
                params.height = lableHeight;
                lableBack.setLayoutParams(params);
                BitmapDrawable drawable = new BitmapDrawable(previewBitmap);
                lableBack.setBackground(drawable);

                // The unscaled joined image is saved for print(). The scaled copy above is only
                // used as the background of the preview frame.
                mltiColumnFile = FileUtil.getLabelFile();
                StickerUtils.saveImageToGallery(mltiColumnFile, mBitmap);
            }
        });

    }

    /**
     * Rebuilds the draft's background and stickers on the sticker view at screen scale.
     * Multi-column labels skip this step because they are shown as a joined cover image.
     */
    public void showDraftNet(LabelDraft draft) {
        if (mLable.getMultiColumnPrintConfig() != null) {
            return;
        }

        screen_width = (double) (getResources().getDisplayMetrics().widthPixels - width_space);
        // The scale turns the draft's saved coordinates into screen pixels. For example, a draft
        // scale of 1 with a 40 mm width on an 800px screen_width gives 1 / (40 / 800) = 20.
        mPrintData.setScale(draft.getScale() / (draft.getLable_width() / screen_width));
        mPrintData.setOldNet(draft.isOldNet());
        String json = JSON.toJSONString(draft);
        Timber.d("mPrintData.getScale():" + mPrintData.getScale() + ",draft.getScale():" + draft.getScale() + ",screen_width:" + screen_width + ",mPrintData.isOldNet(:" + mPrintData.isOldNet() + ",draft.getSort_id():" + draft.getSort_id());
        Timber.d("showDraftNet:" + json);
        // A draft with no sort id counts as an old template. That changes the barcode sizes used
        // by sequence printing.
        if (draft.getSort_id() == null) {
            mPrintData.setOldTemplate(true);
        }

        if (!TextUtils.isEmpty(draft.getBackURL())) {
            framePrint.setVisibility(View.VISIBLE);
            // The frame-print checkbox is ticked unless the print-background flag is empty or "0".
            if (!TextUtils.isEmpty(draft.getIs_print_bg()) && !draft.getIs_print_bg().equals("0")) {
                framePrint.setChecked(true);
            } else {
                framePrint.setChecked(false);
            }
            // The background is looked up in three places, in order: a cached copy named by the
            // background id, a local path, and finally a download into that same cache path, so
            // the next preview finds it there.
            String path = Contants.PATH_NET_LABEL + "/" + draft.getBackgroud_id();
            if (new File(path).exists()) {
                mExSticker.setBackURL(path, lableBack);
            } else {
                if (draft.getBackURL().startsWith("/data/") || draft.getBackURL().startsWith("/storage/emulated/0")) {
                    mExSticker.setBackURL(draft.getBackURL(), lableBack);
                } else {
                    OkGo.<File>get(draft.getBackURL()).tag(this).execute(new FileCallback(Contants.PATH_NET_LABEL, draft.getBackgroud_id()) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            Log.e("加载背景图片—", response.body().getPath());
                            mExSticker.setBackURL(response.body().getPath(), lableBack);
                        }
                    });
                }

            }

        }

        // Clears any stickers already on the view so that a second load does not add them twice.
        mExSticker.getStickers().clear();
        for (int i = 0; i < draft.getDraftStickers().size(); i++) {
            final DraftSticker stickerDraft = draft.getDraftStickers().get(i);
            if (!TextUtils.isEmpty(stickerDraft.getPath())) {
                if (TextUtils.isEmpty(stickerDraft.getSticker_id())) {
                    // A missing id is filled with the current time plus the loop index. That keeps
                    // ids distinct among stickers loaded in the same millisecond.
                    stickerDraft.setSticker_id(System.currentTimeMillis() + i + "");
                }
                String localPath = stickerDraft.getLocalDrawablePath();
                Timber.d("DraftSticker~~~~~111," + localPath);
                // The image comes from the local copy if it exists, otherwise from a path under
                // /data/, and otherwise it is downloaded to the local path first. Each branch
                // copies the barcode and sequence fields only for QR code and barcode types.
                if (new File(localPath).exists()) {
                    Timber.d("DraftSticker~~~~~222，" + stickerDraft.getPath());
                    DrawableSticker drawableSticker = new DrawableSticker(localPath, stickerDraft, mPrintData.getScale(), mPrintData.isOldNet());
                    float[] matrixString = stickerDraft.getMartixValues();
                    drawableSticker.getMatrix().setValues(MatrixUtils.matrixToscale(matrixString, mPrintData.getScale()));
                    if (stickerDraft.getType() == Sticker.ELE_QRCODE || stickerDraft.getType() == Sticker.ELE_BARCODE) {
                        drawableSticker.setTyep(stickerDraft.getType());
                        drawableSticker.setCode(stickerDraft.getCode());
                        drawableSticker.setCode_type(stickerDraft.getCode_type());


                        drawableSticker.setExcel_data(stickerDraft.getExcel_data());
                        drawableSticker.setCode_location(stickerDraft.getCode_location());
                        if (stickerDraft.isIs_seq()) {
                            drawableSticker.setIs_seq(true);
                            drawableSticker.setSeq_num(stickerDraft.getSeq_num());
                        }
                    }

                    mExSticker.addDraftSticker(drawableSticker);
                } else {


                    Timber.d("333DraftSticker~~~~~333," + stickerDraft.getPath());
                    if (stickerDraft.getPath().startsWith("/data/")) {


                        DrawableSticker drawableSticker = new DrawableSticker(stickerDraft.getPath(), stickerDraft, mPrintData.getScale(), mPrintData.isOldNet());
                        float[] matrixString = stickerDraft.getMartixValues();
                        drawableSticker.getMatrix().setValues(MatrixUtils.matrixToscale(matrixString, mPrintData.getScale()));
                        if (stickerDraft.getType() == Sticker.ELE_QRCODE || stickerDraft.getType() == Sticker.ELE_BARCODE) {
                            drawableSticker.setTyep(stickerDraft.getType());
                            drawableSticker.setCode(stickerDraft.getCode());
                            drawableSticker.setCode_type(stickerDraft.getCode_type());
                            drawableSticker.setExcel_data(stickerDraft.getExcel_data());
                            drawableSticker.setCode_location(stickerDraft.getCode_location());
                            if (stickerDraft.isIs_seq()) {
                                drawableSticker.setIs_seq(true);
                                drawableSticker.setSeq_num(stickerDraft.getSeq_num());
                            }
                        }
                        mExSticker.addDraftSticker(drawableSticker);
                    } else {
                        final File lablePath = new File(stickerDraft.getLocalDrawablePath());

                        // A downloaded image becomes a sticker only when the download succeeds,
                        // after this loop has returned. The draft's path is then pointed at the
                        // local file.
                        OkGo.<File>get(stickerDraft.getPath()).tag(this).execute(new FileCallback(lablePath.getParentFile().getAbsolutePath(), lablePath.getName()) {
                            @Override
                            public void onSuccess(Response<File> response) {
                                stickerDraft.setPath(stickerDraft.getLocalDrawablePath());
                                Timber.d("DraftSticker~~~~~333," + stickerDraft.getPath());
                                Log.e("下载模板图片", stickerDraft.getPath());
                                final DrawableSticker drawableSticker = new DrawableSticker(stickerDraft.getPath(), stickerDraft, mPrintData.getScale(), mPrintData.isOldNet());
                                float[] matrixString = stickerDraft.getMartixValues();
                                drawableSticker.getMatrix().setValues(MatrixUtils.matrixToscale(matrixString, mPrintData.getScale()));
                                if (stickerDraft.getType() == Sticker.ELE_QRCODE || stickerDraft.getType() == Sticker.ELE_BARCODE) {
                                    drawableSticker.setTyep(stickerDraft.getType());
                                    drawableSticker.setCode(stickerDraft.getCode());
                                    drawableSticker.setCode_type(stickerDraft.getCode_type());
                                    drawableSticker.setExcel_data(stickerDraft.getExcel_data());
                                    drawableSticker.setCode_location(stickerDraft.getCode_location());
                                    if (stickerDraft.isIs_seq()) {
                                        drawableSticker.setIs_seq(true);
                                        drawableSticker.setSeq_num(stickerDraft.getSeq_num());
                                    }
                                }

                                mExSticker.addDraftSticker(drawableSticker);
                            }
                        });
                    }
                }
            } else {
                Timber.d("DraftSticker~~~~~444");
                // Every type other than the six shape types is rebuilt as a text sticker, with
                // font, spacing, sequence and Excel data taken from the draft.
                if (stickerDraft.getType() != Sticker.ELE_RAGTANGLE && stickerDraft.getType() != Sticker.ELE_OVAL_RAGTANGLE && stickerDraft.getType() != Sticker.ELE_OVAL && stickerDraft.getType() != Sticker.ELE_CIRCLE && stickerDraft.getType() != Sticker.ELE_LINE && stickerDraft.getType() != Sticker.ELE_DASHED_LINE) {
                    Timber.d("DraftSticker~~~~~666");
                    TextSticker textSticker = new TextSticker(getApplicationContext(), stickerDraft.getType());
                    textSticker.setText(stickerDraft.getEditContent());
                    textSticker.setMaxTextSize(stickerDraft.getTextSize());
                    textSticker.setFontBold(stickerDraft.isTextBold());
                    textSticker.setFontUnderline(stickerDraft.isTextUnderline());
                    textSticker.setTextAlign(stickerDraft.getTextGravity());
                    textSticker.setScaleTextWidth(stickerDraft.getWidth());
                    // The italic flag is stored as a skew value, and only -0.5 turns italic on.
                    if (stickerDraft.getTextItalic() == -0.5f) {
                        textSticker.setFontItalic(true);
                    }

                    textSticker.setLetterSpacing(stickerDraft.getLetter_spacing());
                    textSticker.setLineSpacing(0, stickerDraft.getLine_spacing());

                    if (stickerDraft.isIs_seq()) {
                        textSticker.setIs_seq(true);

                        textSticker.setSeq_num(stickerDraft.getSeq_num());
                    }
                    if (!TextUtils.isEmpty(stickerDraft.getTextTypefacePath())) {
                        Log.e("getTextTypefacePath()", stickerDraft.getTextTypefacePath());
                        // A custom font is used only when its file is present on the device.
                        // Otherwise the text keeps the default typeface.
                        if (new File(stickerDraft.getTextTypefacePath()).exists()) {
                            Typeface typeface = Typeface.createFromFile(stickerDraft.getTextTypefacePath());
                            textSticker.setTextTypefacePath(stickerDraft.getTextTypefacePath());

                            textSticker.setTextTypefaceId(stickerDraft.getTextTypefaceId());
                            textSticker.setTextTypefaceUrl(stickerDraft.getTextTypefaceUrl());
                            textSticker.setTypeface(typeface);
                        }
                    }
                    textSticker.setExcel_data(stickerDraft.getExcel_data());
                    textSticker.resizeText();
                    float[] matrixString = stickerDraft.getMartixValues();
                    textSticker.getMatrix().setValues(MatrixUtils.matrixToscale(matrixString, mPrintData.getScale()));
                    mExSticker.addDraftSticker(textSticker);
                } else {
                    Timber.d("DraftSticker~~~~~555");
                    // Corner radius and stroke width are scaled to screen pixels. The stroke never
                    // drops below 1, and neither does the radius of dashed lines and rounded
                    // rectangles. For example, a 0.04 stroke at scale 20 gives 0.8, which becomes
                    // 1.
                    int radius = (int) (stickerDraft.getRadius() * mPrintData.getScale());
                    if ((stickerDraft.getType() == Sticker.ELE_DASHED_LINE || stickerDraft.getType() == Sticker.ELE_OVAL_RAGTANGLE) && radius < 1) {
                        radius = 1;
                    }

                    int painWidth = (int) (stickerDraft.getPainWidth() * mPrintData.getScale()) >= 1 ? (int) (stickerDraft.getPainWidth() * mPrintData.getScale()) : 1;
                    DrawableSticker drawableSticker = new DrawableSticker(stickerDraft.getType(), stickerDraft.is_fill(), painWidth, radius);
                    float[] matrixString = stickerDraft.getMartixValues();
                    drawableSticker.getMatrix().setValues(MatrixUtils.matrixToscale(matrixString, mPrintData.getScale()));
                    if (stickerDraft.isVertical()) {
                        drawableSticker.setVertical(stickerDraft.isVertical());
                    }
                    mExSticker.addDraftSticker(drawableSticker);
                }
            }
        }


    }

    private void printerSensors() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", PrinterConnectManager.getCurrentPrinter().getPrinterType().getPrefix());
            jsonObject.put("size", lable_width + "*" + lable_height);
            jsonObject.put("print_category", mLable.getSort_id());
            jsonObject.put("concentration", mPrintData.getPrintDensity());
            if (mLable.getMultiColumnPrintConfig() != null) {
                printMultiColumnLabelSensors(mLable.getMultiColumnPrintConfig());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printMultiColumnLabelSensors(MultiColumnPrintConfig multiColumnPrintConfig) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("left_edge_width", multiColumnPrintConfig.getLeftGap());
        jsonObject.put("right_edge_width", multiColumnPrintConfig.getRightGap());
        jsonObject.put("paper_width", multiColumnPrintConfig.getSumWidth());
        jsonObject.put("scene_purpose", "" + mLable.getSort_id());
        jsonObject.put("specifications", multiColumnPrintConfig.getEachWidth() + "*" + mLable.getLable_height());
    }

    /**
     * Adds this label to the front of the stored print history, newest first, and drops the oldest
     * entry once there are more than 20. The history is kept in the SP_LABEL_LOGO object.
     */
    private void saveLog(String imgpath) {
        mPrintLogo = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
        if (mPrintLogo == null) {
            mPrintLogo = new ArrayList<>();
        }
        mLable.setPrintTime(TimeUtils.getTiem());
        mLable.setPrintImg(imgpath);
        mLable.setNew_lable("1");
        mLable.setHistory(true);
        if (UserManager.getUser() != null) {
            mLable.setUserId(UserManager.getUser().getId());
        }
        mPrintLogo.add(0, mLable);
        if (mPrintLogo.size() > 20) {
            mPrintLogo.remove(mPrintLogo.size() - 1);
        }
        SPUtil.saveObject("SP_LABEL_LOGO", mPrintLogo);

    }

    @Override
    public void onToastShowMsg(final String msg) {
        Timber.d("onToastShowMsg:" + msg);

        if (!TextUtils.isEmpty(msg) && !hasShowSuccessToastEveryPrint && !hasShowFailToastEveryPrint) {
            if (msg.contains("失败")) {
                hasShowFailToastEveryPrint = true;
            } else {
                hasShowSuccessToastEveryPrint = true;
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }

    @Override
    public void onDialogShowInfo(final String msg) {

        if (ActivityManagerUtil.isForeground(PrintPreViewActivity.this, getComponentName().getClassName())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PrintPreViewActivity.this);
                    builder.setMessage(msg);
                    builder.setCancelable(true);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });
                    builder.show();

                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initPrintConfigView();
    }

    private List<Sticker> normal_draw;
    private String[] normal_text;

    /**
     * Takes a snapshot of the sticker list and resets curSeq to 0.
     * restoreStickerViewAfterSeqFinish later uses the snapshot and normal_text, both indexed by
     * sticker position, to undo the changes.
     */
    private void initSeq() {

        hasShowFailToastEveryPrint = false;

        curSeq = 0;
        normal_text = new String[mExSticker.getStickers().size()];
        normal_draw = new ArrayList<Sticker>();
        for (int i = 0; i < mExSticker.getStickers().size(); i++) {
            normal_draw.add(mExSticker.getStickers().get(i));
        }
        updateSeqStickerView();
    }

    /**
     * Starts at the row before the start step because curExcel counts from zero.
     */
    private void initExcel() {

        hasShowFailToastEveryPrint = false;

        curExcel = printExcelStartStep.getStep() - 1;
        updateExcelStickerView();
    }


    /**
     * Moves each sequence sticker one step forward and then renders the label. The first pass,
     * with curSeq 0, only records the original text and prints it unchanged.
     */
    private void updateSeqStickerView() {

        for (int i = 0; i < mExSticker.getStickers().size(); i++) {
            if (mExSticker.getStickers().get(i).isIs_seq()) {

                if (mExSticker.getStickers().get(i) instanceof TextSticker) {
                    if (curSeq == 0) {
                        normal_text[i] = ((TextSticker) mExSticker.getStickers().get(i)).getText();
                    } else {


                        // Only text made entirely of digits is advanced. The step is added to the
                        // current text, so "5" with step 2 prints as 5, 7, 9. Leading zeros are
                        // lost because the text is parsed as a number, so "0099" plus 1 becomes
                        // "100".
                        Pattern pattern = Pattern.compile("[0-9]+");
                        Matcher isNum = pattern.matcher(((TextSticker) mExSticker.getStickers().get(i)).getText());

                        if (isNum.matches()) {
                            String text1 = "";

                            text1 = ((TextSticker) mExSticker.getStickers().get(i)).getText();
                            text1 = Long.valueOf(((TextSticker) mExSticker.getStickers().get(i)).getText().toString()) + Long.valueOf(mExSticker.getStickers().get(i).getSeq_num()) + "";
                            // A result longer than 19 digits loses its first character so that it
                            // stays within 19.
                            if (text1.length() > 19) {
                                text1 = text1.substring(1, text1.length());
                            }

                            Timber.d("seq setText:" + text1);
                            ((TextSticker) mExSticker.getStickers().get(i)).setText(text1);
                        }
                    }

                } else {

                    String content_num = "";
                    int qr_location = 0;
                    Bitmap result = null;
                    // Barcodes are rebuilt as new images. The number comes from the current code,
                    // which holds the previous step's value, so the sequence builds up across
                    // passes.
                    qr_location = Integer.valueOf(((DrawableSticker) mExSticker.getStickers().get(i)).getCode_location());
                    String barcode = ((DrawableSticker) mExSticker.getStickers().get(i)).getCode();
                    content_num = ((DrawableSticker) mExSticker.getStickers().get(i)).getCode();


                    if (getCodeTvStatus(((DrawableSticker) mExSticker.getStickers().get(i)).getCode(), StickerActivity.FILTER_NUMBER) && curSeq != 0) {
                        content_num = Long.valueOf(((DrawableSticker) mExSticker.getStickers().get(i)).getCode().toString()) + Long.valueOf(mExSticker.getStickers().get(i).getSeq_num()) + "";

                        // Each leading zero of the old code is put back in front of the new
                        // number. For example, code "0099" with step 1 gives 100, and its two
                        // leading zeros make it "00100".
                        if (barcode.startsWith("0")) {
                            char[] chars = barcode.toCharArray();
                            for (int j = 0; j < chars.length; j++) {
                                if (chars[j] == '0') {
                                    content_num = "0" + content_num;
                                } else {
                                    break;
                                }
                            }
                        }


                    }


                    // Barcode size in pixels. Old templates use a fixed 300x50, and old network
                    // drafts scale 300x50 by the draft scale. The old-network rule is checked
                    // last, so it wins when both apply.
                    int qrWidth = DensityUtil.dip2px(getApplicationContext(), 300);
                    int qrHeight = DensityUtil.dip2px(getApplicationContext(), 50);


                    if (mPrintData.isOldTemplate()) {
                        qrWidth = 300;
                        qrHeight = 50;
                    }
                    if (mPrintData.isOldNet()) {
                        qrWidth = (int) (300 * mPrintData.getScale());
                        qrHeight = (int) (50 * mPrintData.getScale());
                    }

                    Timber.d("qrWidth:" + qrWidth);


                    Timber.d("qrWidth:" + qrWidth + ",qrHeight:" + qrHeight);

                    switch (((DrawableSticker) mExSticker.getStickers().get(i)).getCode_type().toString()) {

                        case "EAN8":

                            // Each fixed-length format is forced to its data length, EAN-8 to 7
                            // digits here. A longer number loses its first digit, and a shorter
                            // one is padded with zeros, so "123" becomes "0000123".
                            if (content_num.length() > 7) {
                                content_num = content_num.substring(1, content_num.length());
                            } else if (content_num.length() < 7) {
                                int len = 7 - content_num.length();
                                String tmp = "0";
                                for (int j = 1; j < len; j++) {
                                    tmp = tmp + "0";
                                }
                                content_num = tmp + content_num;
                            }
                            try {
                                result = CodeUtil.createBarcode(CodeUtil.getEAN13(content_num), qrWidth, qrHeight, qr_location, BarcodeFormat.EAN_8, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet());
                            } catch (FormatException e) {
                                e.printStackTrace();
                            }
                            break;

                        case "EAN13":
                            if (content_num.length() > 12) {
                                content_num = content_num.substring(1, content_num.length());
                            } else if (content_num.length() < 12) {
                                int len = 12 - content_num.length();
                                String tmp = "0";
                                for (int j = 1; j < len; j++) {
                                    tmp = tmp + "0";
                                }
                                content_num = tmp + content_num;
                            }
                            try {
                                result = CodeUtil.createBarcode(CodeUtil.getEAN13(content_num), qrWidth, qrHeight, qr_location, BarcodeFormat.EAN_13, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet());
                            } catch (FormatException e) {
                                e.printStackTrace();
                            }
                            break;

                        case "UPC-A":

                            if (content_num.length() > 11) {
                                content_num = content_num.substring(1, content_num.length());
                            } else if (content_num.length() < 11) {
                                int len = 11 - content_num.length();
                                String tmp = "0";
                                for (int j = 1; j < len; j++) {
                                    tmp = tmp + "0";
                                }
                                content_num = tmp + content_num;
                            }

                            try {
                                result = CodeUtil.createBarcode(CodeUtil.getEAN13(content_num), qrWidth, qrHeight, qr_location, BarcodeFormat.UPC_A, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet());
                            } catch (FormatException e) {
                                e.printStackTrace();
                            }
                            break;

                        case "ITF-14":

                            if (content_num.length() > 13) {
                                content_num = content_num.substring(1, content_num.length());
                            } else if (content_num.length() < 13) {
                                int len = 13 - content_num.length();
                                String tmp = "0";
                                for (int j = 1; j < len; j++) {
                                    tmp = tmp + "0";
                                }
                                content_num = tmp + content_num;
                            }

                            try {
                                result = CodeUtil.createBarcode(CodeUtil.getEAN13(content_num), qrWidth, qrHeight, qr_location, BarcodeFormat.ITF, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet());
                            } catch (FormatException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "CODE39":
                            // The two free-length formats are only capped at 19 characters by
                            // dropping the first one.
                            if (content_num.length() > 19) {
                                content_num = content_num.substring(1, content_num.length());
                            }
                            result = CodeUtil.createBarcode(content_num, qrWidth, qrHeight, qr_location, BarcodeFormat.CODE_39, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet());
                            break;
                        case "CODE128":
                            if (content_num.length() > 19) {
                                content_num = content_num.substring(1, content_num.length());
                            }
                            result = CodeUtil.createBarcode(content_num, qrWidth, qrHeight, qr_location, BarcodeFormat.CODE_128, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet());
                            break;
                    }
                    // An unknown code type, or a failed fixed-length encode, leaves the old
                    // sticker in place.
                    if (result == null) {
                        continue;
                    }
                    Timber.d("result.getWidth():" + result.getWidth() + "," + result.getHeight());
                    Timber.d("~~result.getWidth():" + result.getWidth() + "," + result.getHeight());
                    // The new barcode sticker takes over the old sticker's matrix, code settings
                    // and sequence settings, and it replaces the old sticker at the same index.
                    // That keeps the positions used by normal_text and normal_draw lined up.
                    DrawableSticker drawableSticker = new DrawableSticker(DensityUtil.dip2px(getApplicationContext(), 100), new BitmapDrawable(result), Sticker.ELE_BARCODE);
                    drawableSticker.setMatrix(mExSticker.getStickers().get(i).getMatrix());
                    drawableSticker.setCode_location(((DrawableSticker) mExSticker.getStickers().get(i)).getCode_location());
                    drawableSticker.setCode(content_num);
                    drawableSticker.setCode_type(((DrawableSticker) mExSticker.getStickers().get(i)).getCode_type());
                    drawableSticker.setIs_seq(mExSticker.getStickers().get(i).isIs_seq());
                    drawableSticker.setSeq_num(mExSticker.getStickers().get(i).getSeq_num());
                    mExSticker.getStickers().remove(i);
                    mExSticker.getStickers().add(i, drawableSticker);
                }
            }
        }

        // Rendering runs on the main thread 200 ms later, once these sticker edits are finished.
        // The sequence flag is passed as true.
        mExSticker.postDelayed(new Runnable() {
            @Override
            public void run() {
                SaveTempletService mService = new SaveTempletService(mExSticker);
                mService.start(PrintPreViewActivity.this, mPrintData.getPrintNum(), true, false, 2, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet(), angle, new ViewDataBO(lableBack.getLeft(), lableBack.getTop(), lableBack.getWidth(), lableBack.getHeight()), mExSticker.getBackRUL(), framePrint.isChecked());
            }
        }, 200);
    }

    /**
     * Puts row curExcel of each Excel-bound text, barcode and 2D-code sticker onto the view, then
     * renders the label with the Excel flag set.
     */
    private void updateExcelStickerView() {
        Log.e("curExcel", curExcel + "");

        for (int i = 0; i < mExSticker.getStickers().size(); i++) {
            if (mExSticker.getStickers().get(i).type == Sticker.ELE_TEXT && mExSticker.getStickers().get(i).getExcel_data() != null) {
                TextSticker textSticker = (TextSticker) mExSticker.getStickers().get(i);
                textSticker.setText(textSticker.getExcel_data()[curExcel]);
                textSticker.resizeText();
                mExSticker.getStickers().remove(i);
                mExSticker.getStickers().add(i, textSticker);
            } else if (mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE && mExSticker.getStickers().get(i).getExcel_data() != null) {
                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                Bitmap result = null;
                int qrWidth = DensityUtil.dip2px(getApplicationContext(), 200);
                int qrHeight = DensityUtil.dip2px(getApplicationContext(), 50);
                if (drawableSticker.getCode_type().equals("EAN8")) {
                    // A cell that is not exactly the format's data length, 7 digits for EAN-8, is
                    // replaced by an all-zero code rather than skipped.
                    if (drawableSticker.getExcel_data()[curExcel].length() != 7) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000"), qrWidth, qrHeight, 0, BarcodeFormat.EAN_8);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[curExcel]), qrWidth, qrHeight, 0, BarcodeFormat.EAN_8);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("EAN13")) {
                    if (drawableSticker.getExcel_data()[curExcel].length() != 12) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("000000000000"), qrWidth, qrHeight, 0, BarcodeFormat.EAN_13);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[curExcel]), qrWidth, qrHeight, 0, BarcodeFormat.EAN_13);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("UPC-A")) {
                    if (drawableSticker.getExcel_data()[curExcel].length() != 11) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("00000000000"), qrWidth, qrHeight, 0, BarcodeFormat.UPC_A);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[curExcel]), qrWidth, qrHeight, 0, BarcodeFormat.UPC_A);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("ITF-14")) {
                    if (drawableSticker.getExcel_data()[curExcel].length() != 13) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000000000"), qrWidth, qrHeight, 0, BarcodeFormat.ITF);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[curExcel]), qrWidth, qrHeight, 0, BarcodeFormat.ITF);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("CODE39")) {
                    // A cell holding the text "null" is not encoded, so result stays null for that
                    // row.
                    if (!"null".equals(drawableSticker.getExcel_data()[curExcel])) {
                        Log.e("sss", drawableSticker.getExcel_data()[curExcel]);
                        result = CodeUtil.createBarcode(drawableSticker.getExcel_data()[curExcel], qrWidth, qrHeight, 0, BarcodeFormat.CODE_39);
                    }

                } else if (drawableSticker.getCode_type().equals("CODE128")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[curExcel])) {
                        result = CodeUtil.createBarcode(drawableSticker.getExcel_data()[curExcel], qrWidth, qrHeight, 0, BarcodeFormat.CODE_128);
                    }
                }
                drawableSticker.setDrawable(new BitmapDrawable(result));
                drawableSticker.setCode(drawableSticker.getExcel_data()[curExcel]);
                mExSticker.getStickers().remove(i);
                mExSticker.getStickers().add(i, drawableSticker);
            } else if (mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE && mExSticker.getStickers().get(i).getExcel_data() != null) {
                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                Bitmap result = null;

                // 2D codes are always drawn at 300x300 pixels, whatever the sticker size.
                if (drawableSticker.getCode_type().equals("DATA Matrix")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[curExcel])) {
                        result = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[curExcel], 300, 300, BarcodeFormat.DATA_MATRIX);
                    }
                } else if (drawableSticker.getCode_type().equals("PDF417")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[curExcel])) {
                        result = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[curExcel], 300, 300, BarcodeFormat.PDF_417);
                    }
                } else if (drawableSticker.getCode_type().equals("QRcode")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[curExcel])) {
                        result = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[curExcel], 300, 300, BarcodeFormat.QR_CODE);
                    }
                }
                Log.e("url", drawableSticker.getExcel_data()[curExcel]);
                drawableSticker.setDrawable(new BitmapDrawable(result));
                drawableSticker.setCode(drawableSticker.getExcel_data()[curExcel]);
                mExSticker.getStickers().remove(i);
                mExSticker.getStickers().add(i, drawableSticker);
            }
        }

        // Waits 500 ms on the main thread after the edits before rendering.
        mExSticker.postDelayed(new Runnable() {
            @Override
            public void run() {

                SaveTempletService mService = new SaveTempletService(mExSticker);
                mService.start(PrintPreViewActivity.this, mPrintData.getPrintNum(), false, true, 2, mPrintData.isOldTemplate(), mPrintData.getScale(), mPrintData.isOldNet(), angle, new ViewDataBO(lableBack.getLeft(), lableBack.getTop(), lableBack.getWidth(), lableBack.getHeight()), mExSticker.getBackRUL(), framePrint.isChecked());
            }
        }, 500);


    }

    /**
     * Reports whether the whole content matches the pattern, since matches() is anchored at both
     * ends. Empty content always counts as no match.
     */
    private boolean getCodeTvStatus(String content, String REGEX) {
        if (!TextUtils.isEmpty(content)) {

            Pattern r = Pattern.compile(REGEX);

            Matcher m = r.matcher(content);
            Timber.d("getCodeTvStatus:" + m.matches() + ",codeTv：" + content);
            return m.matches();
        } else {
            return false;
        }

    }

    /**
     * Puts back the original text of each sequence text sticker, and the original object of each
     * sequence image sticker, by list position. This depends on the list keeping the same order as
     * when initSeq took its snapshot.
     */
    private void restoreStickerViewAfterSeqFinish() {

        for (int i = 0; i < mExSticker.getStickers().size(); i++) {
            if (mExSticker.getStickers().get(i).isIs_seq()) {
                if (mExSticker.getStickers().get(i) instanceof TextSticker) {
                    ((TextSticker) mExSticker.getStickers().get(i)).setText(normal_text[i]);
                } else {
                    mExSticker.getStickers().remove(i);
                    mExSticker.getStickers().add(i, normal_draw.get(i));
                }

            }
        }
    }

    /**
     * Resets Excel-bound stickers to the first row, rebuilding barcodes at 300x50 and 2D codes at
     * 300x300. Unlike the print path, it picks stickers by their Excel flag rather than by whether
     * they have data.
     */
    private void restoreStickerViewAfterExcelFinish() {
        for (int i = 0; i < mExSticker.getStickers().size(); i++) {
            if (mExSticker.getStickers().get(i).type == Sticker.ELE_TEXT && mExSticker.getStickers().get(i).isIs_excel()) {
                TextSticker textSticker = (TextSticker) mExSticker.getStickers().get(i);
                textSticker.setText(textSticker.getExcel_data()[0]);

                textSticker.resizeText();

                mExSticker.getStickers().remove(i);
                mExSticker.getStickers().add(i, textSticker);
            } else if (mExSticker.getStickers().get(i).type == Sticker.ELE_BARCODE && mExSticker.getStickers().get(i).isIs_excel()) {
                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                Bitmap result = null;

                if (drawableSticker.getCode_type().equals("EAN8")) {
                    if (drawableSticker.getExcel_data()[0].length() != 7) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000"), 300, 50, 0, BarcodeFormat.EAN_8);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), 300, 50, 0, BarcodeFormat.EAN_8);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("EAN13")) {
                    if (drawableSticker.getExcel_data()[0].length() != 12) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("000000000000"), 300, 50, 0, BarcodeFormat.EAN_13);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), 300, 50, 0, BarcodeFormat.EAN_13);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("UPC-A")) {
                    if (drawableSticker.getExcel_data()[0].length() != 11) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("00000000000"), 300, 50, 0, BarcodeFormat.UPC_A);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), 300, 50, 0, BarcodeFormat.UPC_A);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("ITF-14")) {
                    if (drawableSticker.getExcel_data()[0].length() != 13) {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13("0000000000000"), 300, 50, 0, BarcodeFormat.ITF);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result = CodeUtil.createBarcode(CodeUtil.getEAN13(drawableSticker.getExcel_data()[0]), 300, 50, 0, BarcodeFormat.ITF);
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (drawableSticker.getCode_type().equals("CODE39")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                        result = CodeUtil.createBarcode(drawableSticker.getExcel_data()[0], 300, 50, 0, BarcodeFormat.CODE_39);
                    }

                } else if (drawableSticker.getCode_type().equals("CODE128")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                        result = CodeUtil.createBarcode(drawableSticker.getExcel_data()[0], 300, 50, 0, BarcodeFormat.CODE_128);
                    }
                }
                drawableSticker.setDrawable(new BitmapDrawable(result));
                drawableSticker.setCode(drawableSticker.getExcel_data()[0]);

                mExSticker.getStickers().remove(i);
                mExSticker.getStickers().add(i, drawableSticker);
            } else if (mExSticker.getStickers().get(i).type == Sticker.ELE_QRCODE && mExSticker.getStickers().get(i).isIs_excel()) {
                DrawableSticker drawableSticker = (DrawableSticker) mExSticker.getStickers().get(i);
                Bitmap result = null;

                if (drawableSticker.getCode_type().equals("DATA Matrix")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                        result = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], 300, 300, BarcodeFormat.DATA_MATRIX);
                    }
                } else if (drawableSticker.getCode_type().equals("PDF417")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                        result = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], 300, 300, BarcodeFormat.PDF_417);
                    }
                } else if (drawableSticker.getCode_type().toString().equals("QRcode")) {
                    if (!"null".equals(drawableSticker.getExcel_data()[0])) {
                        result = CodeUtil.createQRcodeImage(drawableSticker.getExcel_data()[0], 300, 300, BarcodeFormat.QR_CODE);
                    }
                }
                drawableSticker.setDrawable(new BitmapDrawable(result));
                drawableSticker.setCode(drawableSticker.getExcel_data()[0]);
                mExSticker.getStickers().remove(i);
                mExSticker.getStickers().add(i, drawableSticker);
            }
        }


    }


    /**
     * Looks up every view from the layout. Only the back button, the two black-gap help views and
     * the print button get click handlers.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        lableName = (TextView) findViewById(R.id.lable_name);
        lableSpec = (TextView) findViewById(R.id.lable_spec);
        lableBack = findViewById(R.id.lable_back);
        mExSticker = findViewById(R.id.exsticker);
        emptyLy = (RelativeLayout) findViewById(R.id.empty_ly);
        framePrint = findViewById(R.id.frame_print);
        vBg = findViewById(R.id.v_bg);
        //设置打印配置相关 view初始化
        printDirectionTv = findViewById(R.id.print_direction_tv);
        printDirectionTabLayout = findViewById(R.id.direction_tabLayout);
        printNumTv = findViewById(R.id.print_num_tv);
        printNumStepView = findViewById(R.id.print_num_step);
        printDensityStepView = findViewById(R.id.print_desti_step);
        printExcelTv = findViewById(R.id.print_excel_tv);
        printExcelStartStep = findViewById(R.id.print_excel_start_step);
        printExcelEndStep = findViewById(R.id.print_excel_end_step);
        printExcel = findViewById(R.id.print_excel);
        printPaperTypeGroup = findViewById(R.id.print_type_group);
        printTypeTv = findViewById(R.id.print_type_tv);
        printPaperTypeTabLayout = findViewById(R.id.print_type_tab_layout);
        printBlackGapGroup = findViewById(R.id.print_black_gap_group);
        printBlackGapTv = findViewById(R.id.print_black_gap_tv);
        printBlackGapStepView = findViewById(R.id.print_black_gap_step);
        printBlackGapGuideTv = findViewById(R.id.print_black_gap_guide_tv);
        printBlackGapGuideIv = findViewById(R.id.print_black_gap_guide_iv);
        printInvisibleContainer = findViewById(R.id.print_invisible_container);
        printQualityTv = findViewById(R.id.print_quality_tv);
        printQualityTabLayout = findViewById(R.id.print_quality_tab_layout);
        printXStep = findViewById(R.id.print_x_step);
        printYStep = findViewById(R.id.print_y_step);
        lyPy = findViewById(R.id.ly_py);
        printBtn = findViewById(R.id.print_btn);
        llPrint = findViewById(R.id.ll_print);

        imgBack.setOnClickListener(this);


        printBlackGapGuideTv.setOnClickListener(this);
        printBlackGapGuideIv.setOnClickListener(this);

        printBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.print_black_gap_guide_tv:
            case R.id.print_black_gap_guide_iv:
                jumpToOtherActivity(new Intent(PrintPreViewActivity.this, HandfulAdjustHelpActivity.class), false);
                break;
            case R.id.print_btn:
                // While the global mode flag is 1, one printer type only gets the mode-error
                // dialog. Any other case goes through the connection and empty-field checks.
                if (MyApplication.GE886_MODE == 1 && PrinterConnectManager.getCurrentPrinter().getPrinterType().equals(PrinterType.DL_GE886)) {
                    noSuppot886ESC();
                } else {

                    if (isPrintSupport() && checkEmpty()) {
                        // Resets the interrupt flag and both toast flags before each print, so a
                        // disconnect or a message from an earlier job does not affect this one.
                        isInterrupt = false;
                        hasShowFailToastEveryPrint = false;
                        hasShowSuccessToastEveryPrint = false;

                        print();

                    }
                }
                break;
        }
    }
}
