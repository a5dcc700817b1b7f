package com.rt.sdk.listeners;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * 搜索蓝牙设备回调
 */
public interface IScanListener {
    /**
     * 扫描开始
     */
    void onScanStarted();

    /**
     * 扫描中
     */
    void onScanning(@NonNull BluetoothDevice device);

    /**
     * 扫描错误
     */
    void onError();

    /**
     * 扫描结束
     */
    void onScanFinish();


}
