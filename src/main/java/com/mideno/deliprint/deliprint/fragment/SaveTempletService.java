/*
 * Saves the current sticker layout to the label file on the IntentService worker thread. A caller
 * builds an instance only to call one of the `start` overloads. Each overload packs print settings
 * into Intent extras and starts the service. `onHandleIntent` unpacks the extras into fields, and
 * `printJudge` passes them to the static `NewExSticker`. That sticker view lives in a static
 * field, because `printJudge` reads it on whatever instance the system created. It therefore has
 * to be set through the constructor or `setExStickerView` before an intent is handled. `onDestroy`
 * clears it along with the static service reference that `isServiceRunning` reports.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mideno.deliprint.deliprint.Model.ViewDataBO;
import com.mideno.deliprint.deliprint.Utils.FileUtil;

import flying.exsticker.NewExSticker;

import java.io.File;

import timber.log.Timber;

public class SaveTempletService extends IntentService {
    /**
     * Set in `onCreate` and cleared in `onDestroy`, so it is non-null only while a live instance
     * exists. It is `volatile` so that `isServiceRunning`, called from other threads, sees the
     * latest value.
     */
    private static volatile SaveTempletService service;
    /**
     * Defaults to 1 when the "Printnum" extra is null or empty.
     */
    private int mPrintNum;//打印份数
    private int printType;
    private double nowScale;
    private boolean isOldTemplet;
    private boolean isOldNet;
    private ViewDataBO backView;
    private String backUrl;
    private int angle;
    private boolean framePrint;
    private boolean isSeq = false;
    private boolean isExcel = false;
    /**
     * Static because the instance a caller constructs and the instance the system creates for
     * `startService` are different objects. Only a static field lets the view set on the first
     * reach the second.
     */
    private static NewExSticker mExSticker;

    public SaveTempletService() {
        super("SaveTempletService");
    }

    public static boolean isServiceRunning() {
        return service != null;
    }

    /**
     * The system creates the service through the no-arg constructor. This one only stores the
     * sticker view in the shared static field before a `start` call.
     */
    public SaveTempletService(NewExSticker mExSticker) {
        super("SaveTempletService");
        this.mExSticker = mExSticker;
    }

    public void setExStickerView(NewExSticker mExSticker) {
        this.mExSticker = mExSticker;
    }

    /**
     * Called from `onDestroy` so the static field no longer holds the view once the service ends.
     */
    public void setExStickerNull() {
        Timber.e("setPhotoEditorViewNull");
        if (mExSticker != null) {
            this.mExSticker = null;
        }
    }

    /**
     * Fills in zoom 1.0, `isOldNet` false and angle 0. No background view, URL or frame flag is
     * sent, so `onHandleIntent` leaves those as null and false.
     */
    public void start(Context context,
                      String num,
                      int printType,
                      boolean isOldTemplet) {
        start(context, num, printType, isOldTemplet, 1.0, false, 0);
    }

    public void start(Context context,
                      String num,
                      int printType,
                      boolean isOldTemplet,
                      double zoom,
                      boolean isOldNet,
                      int angle) {
        // Every `start` overload only builds and sends an Intent and reads none of this instance's
        // fields. Queued intents are then handled one at a time by the worker thread.
        Intent intent = new Intent(context, SaveTempletService.class);
        intent.putExtra("Printnum", num);
        intent.putExtra("PrintType", printType);
        intent.putExtra("isOldTemplet", isOldTemplet);
        intent.putExtra("nowScale", zoom);
        intent.putExtra("isOldNet", isOldNet);
        intent.putExtra("angle", angle);
        context.startService(intent);
    }

    public void start(Context context,
                      String num,
                      int printType,
                      boolean isOldTemplet,
                      double zoom,
                      boolean isOldNet,
                      int angle,
                      ViewDataBO backView,
                      String url,
                      boolean framePrint) {

        // Same extras as the shorter overload plus the background view, its URL and the frame
        // flag, which `printJudge` forwards to the save.
        Intent intent = new Intent(context, SaveTempletService.class);
        intent.putExtra("Printnum", num);
        intent.putExtra("PrintType", printType);
        intent.putExtra("isOldTemplet", isOldTemplet);
        intent.putExtra("nowScale", zoom);
        intent.putExtra("isOldNet", isOldNet);
        intent.putExtra("angle", angle);
        intent.putExtra("viewData", backView);
        intent.putExtra("backUrl", url);
        intent.putExtra("framePrint", framePrint);
        context.startService(intent);
    }

    /**
     * 打印序列号
     */
    public void start(Context context,
                      String num,
                      boolean isSeq,
                      int printType,
                      boolean isOldTemplet,
                      double zoom,
                      boolean isOldNet,
                      int angle) {

        // Sets `isSeq` but sends no `viewData`, `backUrl` or `framePrint`, so the sequence save
        // runs with a null background and frame printing off.
        Intent intent = new Intent(context, SaveTempletService.class);
        intent.putExtra("Printnum", num);
        intent.putExtra("PrintType", printType);
        intent.putExtra("isOldTemplet", isOldTemplet);
        intent.putExtra("nowScale", zoom);

        intent.putExtra("isOldNet", isOldNet);
        intent.putExtra("angle", angle);
        intent.putExtra("isSeq", isSeq);

        context.startService(intent);
    }

    public void start(Context context,
                      String num,
                      boolean isSeq,
                      boolean isExcel,
                      int printType,
                      boolean isOldTemplet,
                      double zoom,
                      boolean isOldNet,
                      int angle,
                      ViewDataBO backView,
                      String backUrl,
                      boolean framePrint) {

        // When both `isSeq` and `isExcel` are true, `printJudge` picks the sequence branch,
        // because it tests `isSeq` first.
        Intent intent = new Intent(context, SaveTempletService.class);
        intent.putExtra("Printnum", num);
        intent.putExtra("PrintType", printType);
        intent.putExtra("isOldTemplet", isOldTemplet);
        intent.putExtra("nowScale", zoom);

        intent.putExtra("isOldNet", isOldNet);
        intent.putExtra("angle", angle);
        intent.putExtra("isSeq", isSeq);
        intent.putExtra("isExcel", isExcel);
        intent.putExtra("viewData", backView);
        intent.putExtra("backUrl", backUrl);
        intent.putExtra("framePrint", framePrint);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String num = intent.getStringExtra("Printnum");
        // `TextUtils.isEmpty` treats null and "" alike, so a missing extra gives 1. For example,
        // "3" parses to 3.
        if (!TextUtils.isEmpty(num)) {
            mPrintNum = Integer.parseInt(num);
        } else {
            mPrintNum = 1;
        }
        printType = intent.getIntExtra("PrintType", 0);
        isOldTemplet = intent.getBooleanExtra("isOldTemplet", false);
        nowScale = intent.getDoubleExtra("nowScale", 1.0f);
        isOldNet = intent.getBooleanExtra("isOldNet", false);
        angle = intent.getIntExtra("angle", 0);
        isSeq = intent.getBooleanExtra("isSeq", false);
        isExcel = intent.getBooleanExtra("isExcel", false);
        // Null when the sender used an overload that does not put "viewData".
        backView = (ViewDataBO) intent.getSerializableExtra("viewData");
        backUrl = intent.getStringExtra("backUrl");
        framePrint = intent.getBooleanExtra("framePrint", false);
        Timber.d("~~~~mPrintNum:" + mPrintNum + ",printType:" + printType +
                ",isOldTemplet:" + isOldTemplet + ",nowScale:" + nowScale + ",isOldNet:" + isOldNet +
                ",viewData:" + backView + ",backUrl:" + backUrl);


        // Any exception from the save is logged here; the sender still gets no failure signal.
        try {
            printJudge();
        } catch (Exception e) {
            Timber.e(e, "printJudge failed");
        }

    }

    private void printJudge() {
        // All three branches write to this same file and pass the same arguments. They differ only
        // in the tag string.
        File labelPath = FileUtil.getLabelFile();

        if (isSeq) {
            mExSticker.save(labelPath, backView, backUrl, "PRE_LABEL_PREINT_SEQ", angle, framePrint);
        } else if (isExcel) {
            mExSticker.save(labelPath, backView, backUrl, "PRE_LABEL_PRINT_EXCEL", angle, framePrint);
        } else {
            mExSticker.save(labelPath, backView, backUrl, "PRE_LABEL_PREINT", angle, framePrint);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released first, then the static reference is cleared, so `isServiceRunning`
        // returns false from here on.
        setExStickerNull();
        service = null;
        Timber.d("服务销毁了onDestroy");
    }

}
