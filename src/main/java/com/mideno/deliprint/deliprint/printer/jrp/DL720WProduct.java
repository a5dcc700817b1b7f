/*
 * Represents this printer model to the rest of the app. Printing and connecting are handed to
 * fresh DL720WPrinterIntentService and DL720WConnectService instances, and status is built from
 * four static error flags on MyApplication. getPrinterStatus installs the SDK's status callback,
 * which rewrites those flags whenever the SDK delivers a status string, and then turns the flags
 * into a PrinterStatus. The flags are read right after the callback is installed, so the result
 * reflects the last status string delivered.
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

public class DL720WProduct extends BaseDevicesProduct {
    BluetoothDevice mDevice;
    /**
     * Replaced with a new PrinterStatus on every getPrinterStatus call.
     */
    protected PrinterStatus printerStatus;


    public DL720WProduct(BluetoothDevice mDevice, String firmwareVersion, String deviceId) {
        super(PrinterType.DL_720W, firmwareVersion, deviceId);
        this.mDevice = mDevice;
    }

    @Override
    public void print(Context context, PrintParameters parameters, OnPrintStatusListener listener) {
        // Black-mark paper is refused before any service starts; the listener, if present, gets a
        // dialog message instead of a print.
        if (parameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            if (listener != null){
                listener.onDialogShowInfo("该机型不支持黑标纸打印");
            }
        } else {
            new DL720WPrinterIntentService().start(context, parameters, listener);
        }
    }

    @Override
    public void connect(OnPrintConnectStatusListener listener) {
        new DL720WConnectService().connect(this, listener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        printerStatus = new PrinterStatus();
        PrinterPortManager.getJrpPrinterSdk();
        // oCallback is a static field on CPrinterSdk, so assigning it replaces any callback set
        // elsewhere for all users of the SDK.
        CPrinterSdk.oCallback = new CPrinterSdk.Interface() {
            @Override
            public void ConnectSuccessfully() {
            }

            @Override
            public void ConnectFailed() {

            }

            @Override
            public void Vtr_GetStatus_String(String pSResult) {
                Log.e("sResult", pSResult);
                Log.e("sResult", pSResult);
                // All four flags are cleared first, so a condition missing from the new string no
                // longer counts as an error; each matching substring then sets its flag, and
                // several flags can be set at once.
                MyApplication.error720W_pager = false;
                MyApplication.error720W_open = false;
                MyApplication.error720W_hot = false;
                MyApplication.error720W_low = false;
                if (pSResult.contains("无纸")) {
                    Log.e("Main", "缺纸");
                    MyApplication.error720W_pager = true;
                }
                if (pSResult.contains("开盖")) {
                    Log.e("Main", "开盖");
                    MyApplication.error720W_open = true;
                }
                if (pSResult.contains("高温")) {
                    Log.e("Main", "过热");
                    MyApplication.error720W_hot = true;
                }
                if (pSResult.contains("低压")) {
                    Log.e("Main", "低压");
                    MyApplication.error720W_low = true;
                }
            }

            @Override
            public void Vtr_GetBatteryStatus(int pNResult) {

            }

            @Override
            public void Vtr_GetBluetoothMac(String pMacString) {

            }

            @Override
            public void Vtr_GetBluetoothName(String pNameString) {

            }

            @Override
            public void Vtr_GetCache(int pNResult) {

            }

            @Override
            public void Vtr_GetDensity(int pNResult) {

            }

            @Override
            public void Vtr_GetDpi(int pNResult) {

            }

            @Override
            public void Vtr_GetModel(String pMdString) {

            }

            @Override
            public void Vtr_GetPaperType_String(String pStype) {

            }

            @Override
            public void Vtr_GetPowerDownTime(int pNResult) {

            }

            @Override
            public void Vtr_GetSn(String pSnString) {

            }

            @Override
            public void Vtr_GetVersion(String pVersionString) {

            }

            @Override
            public void DeviceDisconnected() {

            }
        };
        // Checks run in a fixed order, and each later match overwrites both the text and the error
        // status: with cover open and low voltage both set, the result is the low-voltage text
        // with UNKNOWN. With no flag set, the PrinterStatus is returned as freshly constructed.
        if (MyApplication.error720W_open) {
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        }
        if (MyApplication.error720W_pager) {
            printerStatus.setCoverStatus("缺纸");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
        }
        if (MyApplication.error720W_hot) {
            printerStatus.setCoverStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }
        if (MyApplication.error720W_low) {
            printerStatus.setCoverStatus("低压");
            // Low voltage has no dedicated error status and maps to UNKNOWN.
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.UNKNOWN);
        }

        return printerStatus;
    }

    @Override
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    @Override
    public String model() {
        // A fixed model identifier string that does not depend on the printer type passed to the
        // base constructor.
        return "vender_sz";
    }
}
