/*
 * Base class with empty default handlers for scan, disconnect, received-packet, AT-command, OTA,
 * connect-progress and send-progress events; subclasses override only what they need and are
 * registered through PrinterInstance.setBlueSppCallbacksImp.
 */
package com.galmedex.printersdk;

import android.bluetooth.BluetoothDevice;

public abstract class BlueSppCallbacksImp {
    public void startScan() {

    }

    public void stopScan() {

    }

    public void sppDisconnected(BluetoothDevice device) {

    }

    public void packetReceived(byte[] bytes, String s, String msg) {

    }

    public void atCommandCallBack(String command, String result, String msg) {

    }

    public void otaProgressUpdate(int num, int tol) {

    }

    public void connectProgressUpdate(BluetoothDevice device, int progress) {

    }

    public void sendPacketProgress(BluetoothDevice device, int progress, byte[] data) {

    }
}
