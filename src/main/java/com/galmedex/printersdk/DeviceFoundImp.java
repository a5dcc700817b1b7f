/*
 * Discovery handler: subclasses must implement device-found handling with signal strength and may
 * override the empty connected handler.
 */
package com.galmedex.printersdk;

import android.bluetooth.BluetoothDevice;

import com.feasycom.bean.BluetoothDeviceWrapper;

public abstract  class DeviceFoundImp {
    public void sppConnected(BluetoothDevice device) {

    }

    public abstract void sppDeviceFound(BluetoothDeviceWrapper bluetoothDeviceWrapper, int rssi);
}
