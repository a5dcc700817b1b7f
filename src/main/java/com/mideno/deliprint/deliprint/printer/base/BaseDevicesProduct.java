/*
 * Base type for a printer device. It holds a name, address and printer type set once in the
 * constructor, plus a PrinterStatus created there. Subclasses supply printing, connecting, the
 * model string and the status. connectSuccess and connectFailure are the callbacks a connect
 * service invokes after an attempt. Each logs and then forwards to PrinterConnectManager, passing
 * this product only on success.
 */
package com.mideno.deliprint.deliprint.printer.base;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;

import timber.log.Timber;

public abstract class BaseDevicesProduct {

    private String name;
    private String address;
    private PrinterType printerType;


    public BaseDevicesProduct(PrinterType printerType, String name, String address) {
        this.printerType = printerType;
        this.name = name;
        this.address = address;
        // Created here, so the base field is non-null for every subclass unless a subclass
        // reassigns it.
        printerStatus = new PrinterStatus();
    }

    /**
     * Protected so subclasses can read and update the status object.
     */
    protected PrinterStatus printerStatus;

    public abstract void print(Context context, PrintParameters parameters, OnPrintStatusListener statusListener);
    public abstract void connect(OnPrintConnectStatusListener statusListener);
    public abstract String model();
    /**
     * Subclasses decide what to return, and the result need not be the printerStatus field.
     */
    public abstract PrinterStatus getPrinterStatus();

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public PrinterType getPrinterType() {
        return printerType;
    }

    /**
     * 返回是否支持自动调整黑标间距
     */
    public boolean isHandfulAdjustBlackGap(){return false;};

    /**
     * 是否支持标纸与黑标切换
     */
    public boolean isSupportSwitchPaperType(){return false;}

    /**
     * Called from BaseConnectService.onConnectSuccess after the success toast has been shown.
     */
    public void connectSuccess(){
        Timber.d(name+address+"连接成功");
        PrinterConnectManager.printerConnectSuccess(this);
    }

    /**
     * Called from BaseConnectService.onConnectFail, both for a false result and for a thrown
     * error.
     */
    public void connectFailure(){
        Timber.d(name+address+"连接失败");
        PrinterConnectManager.printerConnectFailure();
    }



    @Override
    public String toString() {
        // Includes only the identity fields, not the status.
        return "BaseDevicesProduct{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", printerType=" + printerType +
                '}';
    }
}
