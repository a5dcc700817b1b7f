/*
 * Connects a printer product off the main thread and reports the result on the main thread.
 * connect first drops the current printer, then runs the subclass's blocking connectAsync on a new
 * thread. Its Boolean result, delivered on the Android main thread, picks onConnectSuccess or
 * onConnectFail, and an error goes to onConnectFail too. Both hooks show a toast through the
 * optional listener and then notify the product, which forwards to PrinterConnectManager.
 */
package com.mideno.deliprint.deliprint.printer.base;

import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseConnectService {

    public void connect(final BaseDevicesProduct product, final OnPrintConnectStatusListener listener) {
        // The previous printer is dropped before the new attempt starts, so a failed attempt
        // leaves no printer connected.
        PrinterConnectManager.disConnectCurrentPrinter();

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Only a single onNext is emitted. A Throwable raised while connecting is handled
                // by the second Action1 below and treated as a failure.
                subscriber.onNext(connectAsync(product));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isConnect) {
                if(isConnect){
                    onConnectSuccess(product,listener);
                }else{
                    onConnectFail(product,listener);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onConnectFail(product,listener);
            }
        });
    }

    /**
     * Runs on a background thread and may block. Returning true selects onConnectSuccess and false
     * selects onConnectFail.
     */
    protected abstract Boolean connectAsync(BaseDevicesProduct product);

    protected void onConnectSuccess(BaseDevicesProduct product, OnPrintConnectStatusListener listener){
        // The listener may be null, but product must not be, since its address and name are read
        // before the toast.
        if(listener!=null)listener.onToastShowMsg(true, product.getAddress(),product.getName(),"连接成功");
        product.connectSuccess();
    }

    protected void onConnectFail(BaseDevicesProduct product, OnPrintConnectStatusListener listener){
        if(listener!=null)listener.onToastShowMsg(false, product.getAddress(),product.getName(),"连接失败");
        product.connectFailure();
    }
}
