/*
 * A process-wide singleton that keeps listener registrations and fans printer events out to them.
 * Connection status and received data go to every RTPrinterListener in the list and then to one
 * separately set listener, with each dispatch posted to the UI thread through ThreadUtils.
 * Write-data and device-scan listeners live in their own copy-on-write lists, so dispatch can
 * iterate while other threads add or remove entries. The add methods skip a listener already
 * present by equals, so registering the same object twice has no effect.
 */
package com.rt.observer;

import com.rt.connect.IBasePrinterCore;
import com.rt.sdk.listeners.OnDeviceScanListener;
import com.rt.sdk.listeners.OnPrinterOtaListener;
import com.rt.sdk.listeners.OnWriteDataListener;
import com.rt.sdk.responedata.DataPackage;
import com.rt.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrinterListenersManager {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way in.
     */
    private static final PrinterListenersManager ourInstance = new PrinterListenersManager();
    //单独设置的打印机监听器，与监听器列表一起接收回调
    private RTPrinterListener printerListener;
    //打印机连接状态及数据回调的监听器列表
    private final CopyOnWriteArrayList<RTPrinterListener> printerListeners = new CopyOnWriteArrayList<>();

    //写入数据回调的监听器列表
    private final CopyOnWriteArrayList<OnWriteDataListener> printerDataWriteListeners = new CopyOnWriteArrayList<>();

    //设备扫描事件的监听器列表
    private final CopyOnWriteArrayList<OnDeviceScanListener> callbacks = new CopyOnWriteArrayList<>();
    /**
     * A single slot rather than a list: setOtaListener replaces any earlier listener, and it stays
     * null until set.
     */
    private OnPrinterOtaListener otaListener = null;

    public static PrinterListenersManager getInstance() {
        return ourInstance;
    }

    private PrinterListenersManager() {

    }

    public void setPrinterListener(RTPrinterListener printerListener) {
        this.printerListener = printerListener;
    }

    /**
     * The empty-list branch does the same as the loop finding no match. Because add appends, the
     * size cap below removes the listener just added: with 100 listeners registered, a new
     * distinct one is added as index 100 and removed at once, so it is dropped.
     */
    public void addPrinterListener(RTPrinterListener printerListener) {
        if (printerListeners.size() == 0) {
            printerListeners.add(printerListener);
        } else {
            boolean found = false;
            for (RTPrinterListener callback : printerListeners) {
                if (callback.equals(printerListener)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                printerListeners.add(printerListener);
            }
        }

        /**
         * 监听器数量超过 100 时移除最后一个
         * */
        if (printerListeners.size() > 100) {
            printerListeners.remove(printerListeners.size() - 1);
        }
    }

    /**
     * Returns the live list, not a copy, so callers iterate over current registrations and can
     * also change them directly.
     */
    public CopyOnWriteArrayList<OnWriteDataListener> getPrinterDataWriteListeners() {
        return printerDataWriteListeners;
    }

    /**
     * Uses the same equals check as addPrinterListener but has no size cap.
     */
    public void addDataWriteListener(OnWriteDataListener printerDataWriteListener) {
        if (printerDataWriteListeners.size() == 0) {
            printerDataWriteListeners.add(printerDataWriteListener);
        } else {
            boolean found = false;
            for (OnWriteDataListener callback : printerDataWriteListeners) {
                if (callback.equals(printerDataWriteListener)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                printerDataWriteListeners.add(printerDataWriteListener);
            }
        }
    }

    /**
     * Touches only the list; the listener given to setPrinterListener keeps getting callbacks
     * until it is replaced with null.
     */
    public void remove(RTPrinterListener callback) {
        printerListeners.remove(callback);
    }

    /**
     * Like remove, this leaves the separately set printerListener in place.
     */
    public void clear() {
        printerListeners.clear();
    }

    /**
     * The lambda reads the list, printerListener and printer.configObject when it runs on the UI
     * thread, not when this method is called. A listener added or set in between can therefore
     * still receive this event.
     */
    public void notifyConnectStatus(final IBasePrinterCore<?> printer, final int state) {
        ThreadUtils.runOnUiThread(() -> {
            for (RTPrinterListener callback : printerListeners) {
                callback.onPrinterConnectStatusCallback(printer.configObject, state);
            }

            if (printerListener != null) {
                printerListener.onPrinterConnectStatusCallback(printer.configObject, state);
            }
        });
    }

    /**
     * Each listener gets the status callback and then the data callback before the next listener
     * is called.
     */
    public void notifyConnectStatusAndData(final IBasePrinterCore printer, final int state, final DataPackage dataPackage) {
        ThreadUtils.runOnUiThread(() -> {
            for (RTPrinterListener callback : printerListeners) {
                callback.onPrinterConnectStatusCallback(printer.configObject, state);
                callback.onPrinterDataCallback(printer.configObject, dataPackage);
            }

            if (printerListener != null) {
                printerListener.onPrinterConnectStatusCallback(printer.configObject, state);
                printerListener.onPrinterDataCallback(printer.configObject, dataPackage);
            }
        });
    }

    /**
     * Delivery order matches notifyConnectStatus: list listeners first, then the separately set
     * one.
     */
    public void notifyData(final IBasePrinterCore printer, final DataPackage dataPackage) {
        ThreadUtils.runOnUiThread(() -> {
            for (RTPrinterListener callback : printerListeners) {
                callback.onPrinterDataCallback(printer.configObject, dataPackage);
            }

            if (printerListener != null) {
                printerListener.onPrinterDataCallback(printer.configObject, dataPackage);
            }
        });

    }

    public OnPrinterOtaListener getOtaListener() {
        return otaListener;
    }

    public void setOtaListener(OnPrinterOtaListener otaListener) {
        this.otaListener = otaListener;
    }

    public void addScannerListener(OnDeviceScanListener callback) {

        // Duplicates are found by equals, as in the other add methods, and this list has no size
        // cap.
        if (callbacks.size()==0){
            callbacks.add(callback);
        }else {
            boolean found = false;
            for (OnDeviceScanListener item : callbacks) {
                if (item.equals(callback)){
                    found = true;
                    break;
                }
            }
            if (!found){
                callbacks.add(callback);
            }
        }
    }

    public void removeScannerListener(OnDeviceScanListener callback) {
        callbacks.remove(callback);
    }

    public void cleanScannerListener() {
        callbacks.clear();
    }

    /**
     * Returns a snapshot, so later adds or removes do not change a list the caller is iterating.
     */
    public ArrayList<OnDeviceScanListener> getScannerCallbacks() {
        return new ArrayList<>(callbacks);
    }

}
