/*
 * Keeps RTPrinterListener's data-package callback for the subclass and ignores connection status
 * changes. The lifecycle constructors defer to the superclass.
 */
package com.rt.sdk.listeners;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.rt.bean.DeviceConfig;
import com.rt.observer.RTPrinterListener;

public abstract class OnPrinterDataBackListener extends RTPrinterListener {

    public OnPrinterDataBackListener() {
    }

    public OnPrinterDataBackListener(Fragment fragment) {
        super(fragment);
    }

    public OnPrinterDataBackListener(ComponentActivity activity) {
        super(activity);
    }


    @Override
    public void onPrinterConnectStatusCallback(DeviceConfig deviceConfig, int connectState) {
        // do nothing
    }
}
