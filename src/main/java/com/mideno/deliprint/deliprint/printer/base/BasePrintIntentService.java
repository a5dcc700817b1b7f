/*
 * Runs one print job on an IntentService worker thread. start stores the listener in a static
 * field shared by all subclasses, packs the parameters into the intent and starts the concrete
 * subclass. onHandleIntent unpacks the parameters into an instance field and calls the subclass's
 * printImg, turning any exception into onPrintFail. onPrintSuccess and onPrintFail report to the
 * listener, and onDestroy clears both fields.
 */
package com.mideno.deliprint.deliprint.printer.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;

import java.util.HashMap;

import timber.log.Timber;

public abstract class BasePrintIntentService extends IntentService {

    /**
     * Static so that a listener set on the instance created with new reaches the instance Android
     * creates to run the job. A later start overwrites it, including for jobs still queued.
     */
    protected static OnPrintStatusListener statusListener;
    private PrintParameters parameters = null;

    public BasePrintIntentService(String name) {
        super(name);
    }

    /**
     * Called on an instance made with new, which is only used to build the intent. The system
     * creates the instance that actually handles the job.
     */
    public void start(Context from, PrintParameters parameters, OnPrintStatusListener statusListener){
        BasePrintIntentService.statusListener = statusListener;

        // getClass gives the concrete subclass, so the intent starts that service rather than this
        // abstract one.
        Intent service = new Intent(from, this.getClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("printParameters", parameters);
        service.putExtras(bundle);

        from.startService(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("PrinterIntentService","onHandleIntent");
        Bundle bundle = intent.getExtras();
        // Stored in a field because onPrintSuccess reads isSeq from it after printImg returns.
        parameters = (PrintParameters) bundle.getSerializable("printParameters");

        try{
            // Exceptions are logged here and reported to the listener as a failure.
            printImg(parameters);
        }catch(Exception e){
            e.printStackTrace();
            onPrintFail();
        }
    }

    protected abstract void printImg(PrintParameters parameters);

    protected void onPrintSuccess(){
        HashMap<String, String> map = new HashMap<>();
        // Records the current printer's type prefix and whether the job was a sequence, under the
        // event successPrinterCount.
        map.put("model", PrinterConnectManager.getCurrentPrinter().getPrinterType().getPrefix());
        map.put("type", "false");
        if (parameters.isSeq()) {
            map.put("type", "true");
        }
        UMengCountUtils.complexUCount("successPrinterCount", map);


        if (statusListener != null) statusListener.onToastShowMsg("发送成功");
        Timber.d("OK,发送成功");
    }

    protected void onPrintFail(){
        Timber.d("false,发送失败");
        if (statusListener != null) statusListener.onToastShowMsg("发送失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static listener means a report arriving after the service is destroyed
        // shows no toast.
        statusListener = null;
        parameters = null;

        Timber.d("服务销毁了onDestroy");
    }
}
