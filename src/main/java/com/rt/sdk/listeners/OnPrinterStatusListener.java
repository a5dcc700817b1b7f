/*
 * Status listener that picks print-status replies out of every data package, parses them and
 * reports a PrinterStatus. It reacts to the RT_PRINT_STATUS and RT_SYS_GET_PRINT_STATUS function
 * codes and ignores connection changes. The package's JSON must hold a printStatus string holding
 * an integer. PrinterStatusPareseUtils maps that integer to the status.
 */
package com.rt.sdk.listeners;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.rt.bean.DeviceConfig;
import com.rt.observer.RTPrinterListener;
import com.rt.sdk.FunCodeEnum;
import com.rt.sdk.models.PrinterStatus;
import com.rt.sdk.responedata.DataPackage;
import com.rt.utils.PrinterStatusPareseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnPrinterStatusListener extends RTPrinterListener {
    public OnPrinterStatusListener() {
    }

    public OnPrinterStatusListener(Fragment fragment) {
        super(fragment);
    }

    public OnPrinterStatusListener(ComponentActivity activity) {
        super(activity);
    }


    @Override
    public void onPrinterConnectStatusCallback(DeviceConfig deviceConfig, int connectState) {

    }

    @Override
    public void onPrinterDataCallback(DeviceConfig deviceConfig, DataPackage dataPackage) {
        // Packages with any other function code pass through without a callback.
        if (dataPackage.getFunCode() == FunCodeEnum.RT_PRINT_STATUS || dataPackage.getFunCode() == FunCodeEnum.RT_SYS_GET_PRINT_STATUS) {
            String jsonData = dataPackage.getJsonData();
            // A failed package produces no callback and no error.
            if (dataPackage.isSucceed()) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // Example: {"printStatus":"3"} gives parseStatus(3). A missing key raises
                    // JSONException, which is rethrown unchecked. A non-numeric value throws
                    // NumberFormatException from parseInt.
                    String printStatus = jsonObject.getString("printStatus");
                    onPrinterStatus(PrinterStatusPareseUtils.parseStatus(Integer.parseInt(printStatus)));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 返回打印状态
     *
     * @param status
     */
    public abstract void onPrinterStatus(PrinterStatus status);
}
