/*
 * A printer type for BLE device configs. Before print or printAsync reaches the core, it builds a
 * new list: the header bytes from common settings come first, added once if they are non-null,
 * followed by the command list repeated printTimes times.
 */
package com.rt.printer;

import com.rt.bean.BleDeviceConfig;
import com.rt.connect.IBasePrinterCore;
import com.rt.sdk.RTSDK;
import com.rt.utils.RTLogUtils;

import java.util.ArrayList;
import java.util.List;

public class XiaoMiPrinter extends BasePrinter<BleDeviceConfig> {
    public XiaoMiPrinter(IBasePrinterCore<BleDeviceConfig> printerCore) {
        super(printerCore);

    }


    @Override
    public boolean print(List<byte[]> tscCmd) {
        return printerCore.print(addHeadInfo(tscCmd));
    }

    /**
     * Example: with header H, printTimes 3 and input [A], the result is [H, A, A, A]. With
     * printTimes 0 or less, only [H] is sent, or an empty list if there is no header.
     */
    private ArrayList<byte[]> addHeadInfo(List<byte[]> cmdList) {
        ArrayList<byte[]> cmdListNew = new ArrayList<>();
        byte[] headInfoData = RTSDK.getInstance().getConfig().getCommonSetting().getHeadInfoData();
        if (headInfoData != null) {
            cmdListNew.add(headInfoData);
        }
        int printTimes = RTSDK.getInstance().getConfig().getCommonSetting().getPrintTimes();
        RTLogUtils.e("printTimes: " + printTimes);
        for (int i = 0; i < printTimes; i++) {
            cmdListNew.addAll(cmdList);
        }

        return cmdListNew;
    }

    @Override
    public void printAsync(List<byte[]> tscCmd) {
        printerCore.printAsync(addHeadInfo(tscCmd));

    }

    @Override
    public byte[] readMsg() {
        return printerCore.readMsg();
    }
}
