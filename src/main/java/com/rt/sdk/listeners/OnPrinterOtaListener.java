/*
 * OTA callbacks where onStart and onError are optional and progress and completion are required.
 */
package com.rt.sdk.listeners;

public abstract class OnPrinterOtaListener {
    //ota 升级开始
    public void onStart() {

    }

    //设置升级进度
    public abstract void onUpdate(int progress);

    //ota升级完成
    public abstract void onComplete();

    //ota升级失败
    public void onError() {

    }
}
