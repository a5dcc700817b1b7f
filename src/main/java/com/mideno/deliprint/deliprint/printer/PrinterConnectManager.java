/*
 * Holds process-wide printer connection state in two static fields: the Bluetooth status and the
 * last connected product. startConnect marks the status CONNECTING and hands off to the product's
 * connect. printerConnectSuccess and printerConnectFailure record the outcome, and the other
 * methods read or reset this shared state.
 */
package com.mideno.deliprint.deliprint.printer;

import com.mideno.deliprint.deliprint.enums.BluetoothConnectStatus;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class PrinterConnectManager {

    private static BluetoothConnectStatus bluetoothConnectStatus = BluetoothConnectStatus.DISCONNECT;

    public static BluetoothConnectStatus getBluetoothConnectStatus() {
        return bluetoothConnectStatus;
    }

    /**
     * A printer counts as connected only when this is non-null and the status is CONNECTED.
     */
    private static BaseDevicesProduct CURRENT_CONNECTED_DEVICE = null;

    /**
     * Closes ports and resets the status but keeps CURRENT_CONNECTED_DEVICE, so getCurrentPrinter
     * still returns the old product; it does nothing unless a printer is connected.
     */
    public static void disConnectCurrentPrinter() {
        if (isPrinterConnected()) {
            PrinterPortManager.closePorts();
            bluetoothConnectStatus = BluetoothConnectStatus.DISCONNECT;
        }
    }

    public static boolean isPrinterConnected() {
        return CURRENT_CONNECTED_DEVICE != null && bluetoothConnectStatus.equals(BluetoothConnectStatus.CONNECTED);
    }

    public static void printerConnectSuccess(BaseDevicesProduct printerProduct) {
        bluetoothConnectStatus = BluetoothConnectStatus.CONNECTED;
        // A null product still sets CONNECTED but keeps any previously stored device.
        if (printerProduct == null) return;
        CURRENT_CONNECTED_DEVICE = printerProduct;
    }

    public static void printerConnectFailure(){
        PrinterPortManager.closePorts();
        bluetoothConnectStatus = BluetoothConnectStatus.DISCONNECT;
        CURRENT_CONNECTED_DEVICE = null;
    }


    /**
     * Unlike printerConnectFailure, this clears the state without closing ports.
     */
    public static void disConnect() {
        CURRENT_CONNECTED_DEVICE = null;
        bluetoothConnectStatus = BluetoothConnectStatus.DISCONNECT;
    }

    /**
     * 未连接打印机或当前为 DL_286、DL_885 时
     * 不支持多栏打印
     */
    public static boolean isCurrentPrinterNotSupportMultiColumn() {
        // The connected check guarantees the device is non-null before getPrinterType is called.
        if(!isPrinterConnected()) return true;
        return CURRENT_CONNECTED_DEVICE.getPrinterType().equals(PrinterType.DL_286)
                || CURRENT_CONNECTED_DEVICE.getPrinterType().equals(PrinterType.DL_885);
    }

    public static BaseDevicesProduct getCurrentPrinter() {
        return CURRENT_CONNECTED_DEVICE;
    }

    public static void startConnect(BaseDevicesProduct currentPrinter,OnPrintConnectStatusListener onPrintConnectStatusListener){
        // currentPrinter must be non-null; the status stays CONNECTING until another method here
        // changes it.
        bluetoothConnectStatus = BluetoothConnectStatus.CONNECTING;
        currentPrinter.connect(onPrintConnectStatusListener);
    }

}
