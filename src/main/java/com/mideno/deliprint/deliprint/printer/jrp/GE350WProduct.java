/*
 * Represents one Bluetooth label printer model. It refuses black-mark paper before any job starts
 * and hands other jobs to GE350PrinterIntentService. Connections go through GE350ConnectService.
 * Printer state lives in four shared flags on MyApplication: the callback installed on the SDK's
 * static hook clears all four and then sets one for each alarm keyword found in the string it
 * receives. getPrinterStatus turns whichever flags are set at that moment into a PrinterStatus.
 */
package com.mideno.deliprint.deliprint.printer.jrp;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.zhifujiwen.jiaziisdk.CPrinterSdk;

public class GE350WProduct extends BaseDevicesProduct {

    /**
     * Replaced with a new object on every getPrinterStatus call, so it only holds the last result
     * returned.
     */
    protected PrinterStatus printerStatus;


    /**
     * The Bluetooth device passed to the constructor; this class only stores it.
     */
    BluetoothDevice mDevice;

    public GE350WProduct(BluetoothDevice mDevice, String address, String name) {
        super(PrinterType.DL_GE350, address, name);
        this.mDevice = mDevice;
    }

    @Override
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener printStatusListener) {
        // Black-mark paper gets a dialog message and no service is started. With a null listener
        // the rejection is silent. Every other paper type is passed to the print service.
        if(printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER){
            if (printStatusListener != null) {
                printStatusListener.onDialogShowInfo("该机型不支持黑标纸打印");
            }
        }else{
            new GE350PrinterIntentService().start(context, printParameters, printStatusListener);
        }
    }

    @Override
    public void connect(OnPrintConnectStatusListener printConnectStatusListener) {
        // A new connect service is built for each call and given this product and the caller's
        // listener.
        GE350ConnectService connectService = new GE350ConnectService();
        connectService.connect(this, printConnectStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        printerStatus = new PrinterStatus();

        PrinterPortManager.getJrpPrinterSdk();
        // CPrinterSdk.oCallback is a single static slot, so each status call replaces any handler
        // installed before. Only the most recent handler receives SDK events.
        CPrinterSdk.oCallback = new CPrinterSdk.Interface() {

            @Override
            public void Vtr_GetStatus_String(String arg) {
                String sResult = arg; //返回结果：各个报警组成的字符串
                Log.e("sResult",sResult);
                // All four flags are cleared first, so each alarm string fully replaces the
                // previous state. A string with none of the keywords, such as an empty one, leaves
                // every flag false.
                MyApplication.error720W_pager = false;
                MyApplication.error720W_open = false;
                MyApplication.error720W_hot = false;
                MyApplication.error720W_low = false;
                // Keywords are matched as substrings, so one alarm string can set several flags at
                // once.
                if (sResult.contains("无纸")) {
                    Log.e("Main", "缺纸");
                    MyApplication.error720W_pager = true;
                }
                if (sResult.contains("开盖")) {
                    Log.e("Main", "开盖");
                    MyApplication.error720W_open = true;
                }
                if (sResult.contains("高温")) {
                    Log.e("Main", "过热");
                    MyApplication.error720W_hot = true;
                }
                if (sResult.contains("低压")) {
                    Log.e("Main", "低压");
                    MyApplication.error720W_low = true;
                }
            }

            // The connection, battery and device-info callbacks are left empty and those events
            // are ignored.
            @Override
            public void ConnectSuccessfully() {

            }

            @Override
            public void ConnectFailed() {

            }

            @Override
            public void DeviceDisconnected() {

            }

            @Override
            public void Vtr_GetBatteryStatus(int iQuantity) {

            }

            @Override
            public void Vtr_GetSn(String sSn) {

            }

            @Override
            public void Vtr_GetBluetoothName(String sBluetoothName) {

            }

            @Override
            public void Vtr_GetModel(String sModelType) {

            }

            @Override
            public void Vtr_GetVersion(String sFirmwareVersion) {

            }

            @Override
            public void Vtr_GetDensity(int iDensity) {

            }

            @Override
            public void Vtr_GetCache(int iCache) {

            }

            @Override
            public void Vtr_GetPowerDownTime(int iTime) {

            }

            @Override
            public void Vtr_GetPaperType_String(String sPaperType) {

            }

            @Override
            public void Vtr_GetDpi(int iDpi) {

            }

            @Override
            public void Vtr_GetBluetoothMac(String sBluetoothMac) {

            }
        };
        // The flags are read right after the callback is set. They hold whatever the last
        // delivered alarm string left, or false if none has arrived.
        if(MyApplication.error720W_open){
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        }

        // The checks run in a fixed order and each overwrites the text and error status set before
        // it, so the last flag wins. For example, cover open plus low voltage returns "低压" with
        // UNKNOWN.
        if(MyApplication.error720W_pager){
            printerStatus.setCoverStatus("缺纸");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
        }

        if(MyApplication.error720W_hot){
            printerStatus.setCoverStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }
        if(MyApplication.error720W_low){
            printerStatus.setCoverStatus("低压");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.UNKNOWN);
        }
        // With no flag set, the result is a new PrinterStatus with no fields filled in.
        return printerStatus;
    }

    @Override
    public String model() {
        return "vender_sz";
    }
}
