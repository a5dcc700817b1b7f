package com.rt.observer;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.rt.bean.DeviceConfig;
import com.rt.sdk.responedata.DataPackage;

/**
 * Stand-in for the RT SDK's printer listener. One made with a fragment or activity removes itself
 * from the listeners when that is destroyed.
 */
public abstract class RTPrinterListener {

    public RTPrinterListener() {
    }

    public RTPrinterListener(Fragment fragment) {
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> removeOn(event));
    }

    public RTPrinterListener(ComponentActivity activity) {
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> removeOn(event));
    }

    private void removeOn(Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            PrinterListenersManager.getInstance().remove(this);
        }
    }

    public abstract void onPrinterConnectStatusCallback(DeviceConfig deviceConfig, int connectState);

    public abstract void onPrinterDataCallback(DeviceConfig deviceConfig, DataPackage dataPackage);
}
