package com.feasycom.controler;

import android.bluetooth.BluetoothDevice;

import com.feasycom.bean.BluetoothDeviceWrapper;

/**
 * Stand-in for the Feasycom SDK's SPP callbacks (not served by any registry).
 */
public interface FscSppCallbacks {

    void startScan();

    void stopScan();

    void sppDeviceFound(BluetoothDeviceWrapper device, int rssi);

    void sppConnected(BluetoothDevice device);

    void sppDisconnected(BluetoothDevice device);

    /** data as received, as text, and as hex bytes separated by spaces */
    void packetReceived(byte[] data, String text, String hex);

    void sendPacketProgress(BluetoothDevice device, int percent, byte[] data);

    void connectProgressUpdate(BluetoothDevice device, int progress);

    void otaProgressUpdate(int num, int total);

    void atCommandCallBack(String command, String result, String status);
}
