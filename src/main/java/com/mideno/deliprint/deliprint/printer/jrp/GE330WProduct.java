/*
 * Adapts a Bluetooth label printer to the app's device interface. Print requests pass to
 * GE330WPrinterIntentService unless black-flag paper is selected, and connection requests go to
 * GE330WConnectService. Status comes from static error flags on MyApplication that a CPrinterSdk
 * status callback sets from the printer's status text. getPrinterStatus registers that callback in
 * the SDK's static slot and then converts whatever the flags currently hold into a PrinterStatus.
 * The flags and the slot are shared with GE311WProduct, so the two products see the same error
 * state.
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

public class GE330WProduct extends BaseDevicesProduct {

    BluetoothDevice mDevice;

    public GE330WProduct(BluetoothDevice device, String name, String address) {
        super(PrinterType.DL_GE330W, name, address);
        mDevice = device;
    }

    @Override
    public String model() {
        // GE311WProduct returns this same model string.
        return "vender_sz";
    }

    @Override
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    @Override
    public void print(Context context, PrintParameters printParams, OnPrintStatusListener onPrintStatusListener) {
        // Black-flag paper stops here: the optional listener gets a dialog message and no print
        // service is started.
        if (printParams.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            if (onPrintStatusListener != null)
                onPrintStatusListener.onDialogShowInfo("该机型不支持黑标纸打印");
        } else {
            // Every other paper type, serial paper included, is passed to the print service with
            // the listener.
            new GE330WPrinterIntentService().start(context, printParams, onPrintStatusListener);
        }
    }

    @Override
    public void connect(OnPrintConnectStatusListener onConnectStatusListener) {
        // The connect service uses this product's address for the SDK connection.
        new GE330WConnectService().connect(this, onConnectStatusListener);
    }

    //状态
    protected PrinterStatus printerStatus;

    @Override
    public PrinterStatus getPrinterStatus() {
        // A new PrinterStatus is built per call; the field is overwritten and keeps only the most
        // recent result.
        printerStatus = new PrinterStatus();
        // The returned SDK instance is discarded; the call is kept only for its side effect.
        PrinterPortManager.getJrpPrinterSdk();
        // Assigning the static callback replaces any earlier one, including one set by
        // GE311WProduct. The flag checks that follow read values from status strings delivered
        // before this point, not from a new query.
        CPrinterSdk.oCallback = new CPrinterSdk.Interface() {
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
            public void Vtr_GetVersion(String msg) {
            }

            @Override
            public void Vtr_GetBluetoothName(String msg) {
            }

            @Override
            public void Vtr_GetSn(String msg) {
            }

            @Override
            public void Vtr_GetBluetoothMac(String msg) {
            }

            @Override
            public void Vtr_GetModel(String msg) {
            }

            @Override
            public void Vtr_GetBatteryStatus(int msg) {
            }

            @Override
            public void Vtr_GetPowerDownTime(int msg) {
            }

            @Override
            public void Vtr_GetDpi(int msg) {
            }

            @Override
            public void Vtr_GetCache(int msg) {
            }

            @Override
            public void Vtr_GetDensity(int msg) {
            }

            @Override
            public void Vtr_GetStatus_String(String sResult) {
                Log.e("sResult",sResult);
                // Resetting all flags before matching means a condition absent from this string is
                // cleared. Two matches, such as 高温 and 低压, leave both error720W_hot and
                // error720W_low true.
                MyApplication.error720W_pager = false;
                MyApplication.error720W_open = false;
                MyApplication.error720W_hot = false;
                MyApplication.error720W_low = false;
           if(sResult.contains("无纸")){
               Log.e("Main","缺纸");
               MyApplication.error720W_pager =true;
           }
           if(sResult.contains("开盖")){
               Log.e("Main","开盖");
               MyApplication.error720W_open =true;
           }
           if(sResult.contains("高温")){
               Log.e("Main","过热");
               MyApplication.error720W_hot =true;
           }
           if(sResult.contains("低压")){
               Log.e("Main","低压");
               MyApplication.error720W_low =true;
           }
            }
            @Override
            public void Vtr_GetPaperType_String(String sResult) {

                // The paper-type string is logged and nothing else.
                Log.e("Vtr_GetPaperType_String",sResult);
            }
        };

        // Later matches overwrite earlier ones, so the priority from lowest to highest is cover,
        // paper, temperature, voltage. With overheating and low voltage both set, the result is 低压
        // with UNKNOWN.
        if(MyApplication.error720W_open){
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
            // Low voltage is reported with the UNKNOWN error value.
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.UNKNOWN);
        }
        return printerStatus;
    }
}
