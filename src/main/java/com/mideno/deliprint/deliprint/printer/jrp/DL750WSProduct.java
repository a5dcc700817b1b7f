/*
 * Represents a Bluetooth DL750WS printer driven by the JRP SDK. Printing and connecting each start
 * a fresh service, DL750WSPrinterIntentService or DL750WSConnectService. Status comes from static
 * error flags on MyApplication. getPrinterStatus installs an SDK callback that rewrites those
 * flags whenever the SDK reports a status string, and then builds a PrinterStatus from the flags
 * as they stand when it returns.
 */
package com.mideno.deliprint.deliprint.printer.jrp;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.zhifujiwen.jiaziisdk.CPrinterSdk;

public class DL750WSProduct extends BaseDevicesProduct {
    /**
     * Replaced with a new PrinterStatus on every getPrinterStatus call.
     */
    protected PrinterStatus printerStatus;
    BluetoothDevice mDevice;

    /**
     * Address and name are passed to the base class in that order, and the Bluetooth device is
     * kept in mDevice.
     */
    public DL750WSProduct(BluetoothDevice device, String address, String name) {
        super(PrinterType.DL_750W_S, address, name);
        mDevice = device;
    }


    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DL750WSPrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener listener) {
        DL750WSConnectService service = new DL750WSConnectService();
        service.connect(this, listener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        printerStatus = new PrinterStatus();
        PrinterPortManager.getJrpPrinterSdk();
        // The callback is a static field on CPrinterSdk, so installing it replaces any earlier
        // callback for the whole SDK. Only the status-string method does any work.
        CPrinterSdk.oCallback = new CPrinterSdk.Interface() {
            @Override
            public void ConnectFailed() {

            }
            @Override
            public void DeviceDisconnected() {

            }

            @Override
            public void ConnectSuccessfully() {

            }

            @Override
            public void Vtr_GetModel(String model) {

            }

            @Override
            public void Vtr_GetBluetoothName(String bluetoothName) {

            }

            @Override
            public void Vtr_GetSn(String sn) {

            }

            @Override
            public void Vtr_GetBluetoothMac(String mac) {

            }

            @Override
            public void Vtr_GetVersion(String version) {

            }

            @Override
            public void Vtr_GetPaperType_String(String paperType) {

            }

            @Override
            public void Vtr_GetDpi(int dpi) {

            }

            @Override
            public void Vtr_GetCache(int cache) {

            }

            @Override
            public void Vtr_GetPowerDownTime(int powerDownTime) {

            }

            @Override
            public void Vtr_GetBatteryStatus(int batteryStatus) {

            }

            @Override
            public void Vtr_GetStatus_String(String sResult) {
                Log.e("sResult", sResult);
                Log.e("sResult", sResult);
                // All four flags are cleared first, so a condition missing from the latest status
                // string no longer counts as an error. Each keyword found sets its own flag, and
                // several can be set at once.
                MyApplication.error720W_pager = false;
                MyApplication.error720W_open = false;
                MyApplication.error720W_hot = false;
                MyApplication.error720W_low = false;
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

            @Override
            public void Vtr_GetDensity(int density) {

            }
        };
        // The checks run in a fixed order, and each later match overwrites both fields. For
        // example, with the cover open and paper out, the result is PAPER. The low flag, when set,
        // always ends as UNKNOWN.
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
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.UNKNOWN);
        }
        return printerStatus;
    }

    /**
     * Allows paper type switching for this model; getPaperType decides the gap sent in
     * DL750WSPrinterIntentService.
     */
    @Override
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    /**
     * Returns a fixed model identifier string.
     */
    @Override
    public String model() {
        return "vender_sz";
    }
}
