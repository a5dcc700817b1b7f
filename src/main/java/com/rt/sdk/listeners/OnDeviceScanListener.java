/*
 * Base scan callback with empty defaults for start, error and finish, which leaves onScanning to
 * the subclass. The Fragment and Activity constructors add a lifecycle observer so that
 * PrinterListenersManager drops this listener when its owner is destroyed. The no-argument form
 * stays registered until the scanner clears its listeners.
 */
package com.rt.sdk.listeners;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.rt.observer.PrinterListenersManager;

/**
 * 搜索设备
 */
public abstract class OnDeviceScanListener implements IScanListener {


    public OnDeviceScanListener() {
    }

    public OnDeviceScanListener(Fragment fragment) {
        // Each lifecycle event goes to cleanCallback, which acts only on ON_DESTROY.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> cleanCallback(event));
    }

    public OnDeviceScanListener(ComponentActivity activity) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                cleanCallback(event);
            }
        });
    }

    /**
     * Any event other than ON_DESTROY is ignored.
     */
    public void cleanCallback(Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            PrinterListenersManager.getInstance().removeScannerListener(OnDeviceScanListener.this);
        }
    }

    /**
     * 扫描开始
     */
    public void onScanStarted() {

    }

    /**
     * 扫描错误
     */
    public void onError() {

    }

    /**
     * 扫描结束
     */
    public void onScanFinish() {

    }
}
