/*
 * Adapter the library calls for SPP events, relaying each one to the handlers a user registered on
 * the PrinterInstance. Device-found and connected events go to the DeviceFoundImp handler, all
 * others to the BlueSppCallbacksImp handler, and a relay is skipped when its handler is unset. The
 * connect, disconnect and packet events also update the instance's connection flag, current device
 * and reply flags, which PrinterInstance's polling loops read.
 */
package com.galmedex.printersdk;

import android.bluetooth.BluetoothDevice;

import com.feasycom.bean.BluetoothDeviceWrapper;
import com.feasycom.controler.FscSppCallbacks;

public class PrinterInstanceSppCallbacksImp implements FscSppCallbacks {

    /**
     * Instance whose flags and handlers this adapter reads and updates, fixed at construction.
     */
    private final PrinterInstance printerInstance;

    public PrinterInstanceSppCallbacksImp(PrinterInstance printerInstance) {
        this.printerInstance = printerInstance;
    }

    @Override
    public void startScan() {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().startScan();
        }
    }

    @Override
    public void stopScan() {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().stopScan();
        }
    }

    @Override
    public void sppDeviceFound(BluetoothDeviceWrapper bluetoothDeviceWrapper, int rssi) {
        if (printerInstance != null && printerInstance.getDeviceFoundImp() != null) {
            printerInstance.getDeviceFoundImp().sppDeviceFound(bluetoothDeviceWrapper, rssi);
        }
    }

    /**
     * The user handler runs before the connected flag and device are set, and connect() keeps
     * waiting until the flag is set.
     */
    @Override
    public void sppConnected(BluetoothDevice bluetoothDevice) {
        if (printerInstance != null && printerInstance.getDeviceFoundImp() != null) {
            printerInstance.getDeviceFoundImp().sppConnected(bluetoothDevice);
        }
        if (printerInstance != null) {
            printerInstance.isConnected = true;
            printerInstance.setBluetoothDevice(bluetoothDevice);
        }
    }

    @Override
    public void sppDisconnected(BluetoothDevice bluetoothDevice) {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().sppDisconnected(bluetoothDevice);
        }
        // Clears the flag and device, so isConnected() reports false and getBluetoothDevice()
        // returns null.
        if (printerInstance != null) {
            printerInstance.isConnected = false;
            printerInstance.setBluetoothDevice(null);
        }
    }

    @Override
    public void packetReceived(byte[] bytes, String s, String msg) {
        if (printerInstance != null) {
            // Strips all whitespace from the message so a spaced-out form of the expected string
            // still compares equal.
            String replace = msg.replaceAll("\\s*", "");
            // Any packet counts as a reply and ends the wait in sendBytes; printSuccess is true
            // only for the one fixed string, so any other payload makes sendBytes return false.
            printerInstance.printerResponse = true;
            printerInstance.printSuccess = "444F4E450D0A".equals(replace);
            if (printerInstance.getBlueSppCallbacksImp() != null) {
                printerInstance.getBlueSppCallbacksImp().packetReceived(bytes, s, msg);
            }
        }

    }

    @Override
    public void sendPacketProgress(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().sendPacketProgress(bluetoothDevice, i, bytes);
        }
    }

    @Override
    public void connectProgressUpdate(BluetoothDevice bluetoothDevice, int i) {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().connectProgressUpdate(bluetoothDevice, i);
        }
    }

    @Override
    public void otaProgressUpdate(int i, int i2) {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().otaProgressUpdate(i, i2);
        }
    }

    @Override
    public void atCommandCallBack(String s, String s2, String s3) {
        if (printerInstance != null && printerInstance.getBlueSppCallbacksImp() != null) {
            printerInstance.getBlueSppCallbacksImp().atCommandCallBack(s, s2, s3);
        }
    }
}
