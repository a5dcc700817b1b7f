/*
 * Turns RTPrinterListener's integer connection status into onConnected and onDisconnected calls
 * and ignores data packages. The Fragment and Activity constructors pass the lifecycle owner to
 * the superclass.
 */
package com.rt.sdk.listeners;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.rt.bean.DeviceConfig;
import com.rt.observer.RTPrinterListener;
import com.rt.sdk.responedata.DataPackage;

public abstract class OnPrinterConnectedListener extends RTPrinterListener {

    public OnPrinterConnectedListener() {
    }

    public OnPrinterConnectedListener(Fragment fragment) {
        super(fragment);
    }

    public OnPrinterConnectedListener(ComponentActivity activity) {
        super(activity);
    }


    @Override
    public void onPrinterDataCallback(DeviceConfig deviceConfig, DataPackage dataPackage) {
        // do nothing
    }

    /**
     * Only 0 and 1 are mapped. Any other state value produces no callback at all.
     */
    @Override
    public void onPrinterConnectStatusCallback(DeviceConfig deviceConfig, int connectState) {
        // 0：已断开  1：已连接
        if (connectState == 0) {
            onDisconnected(deviceConfig);
        } else if (connectState == 1) {
            onConnected(deviceConfig);
        }
    }

    /**
     * 已连接到设备
     */
    public abstract void onConnected(DeviceConfig deviceConfig);

    /**
     * 已从设备断开连接
     */
    public abstract void onDisconnected(DeviceConfig deviceConfig);
}
