/*
 * A printer type for SPP device configs. Before print or printAsync hands commands to the core, it
 * rebuilds the list from the SDK's common settings: the commands are repeated printTimes times,
 * and when a feed length is set and paper type is 0, a feed-paper command is placed before each
 * copy.
 */
package com.rt.printer;

import com.rt.bean.SppDeviceConfig;
import com.rt.connect.IBasePrinterCore;
import com.rt.sdk.NativeApis;
import com.rt.sdk.RTSDK;
import com.rt.setting.CommonSetting;
import com.rt.utils.RTLogUtils;

import java.util.ArrayList;
import java.util.List;

public class PN81Printer extends BasePrinter<SppDeviceConfig> {
    public PN81Printer(IBasePrinterCore<SppDeviceConfig> printerCore) {
        super(printerCore);
    }

    @Override
    public boolean print(List<byte[]> tscCmd) {
        return printerCore.print(addPrintTimesAndFeedPaper(tscCmd));
    }

    @Override
    public void printAsync(List<byte[]> tscCmd) {
        printerCore.printAsync(addPrintTimesAndFeedPaper(tscCmd));
    }

    /**
     * Example: with printTimes 2, feed length 30, paper type 0 and input [A, B], the result is [F,
     * A, B, F, A, B], where F comes from NativeApis.feedPaper("1,30"). With printTimes 0 or less,
     * the result is an empty list.
     */
    private ArrayList<byte[]> addPrintTimesAndFeedPaper(List<byte[]> cmdList) {

        ArrayList<byte[]> cmdListNew = new ArrayList<>();

        //添加走纸指令
        CommonSetting commonSetting = RTSDK.getInstance().getConfig().getCommonSetting();
        int feedPaperLength = commonSetting.getPaperFeedLength();
        byte[] feedPaperData = null;
        // The feed command is built once and the same array is reused for every copy; a length of
        // 0 or less means no feed is added.
        if (feedPaperLength > 0) {
            feedPaperData = NativeApis.feedPaper("1," + feedPaperLength);
        }

        //添加打印份数
        int printTimes = RTSDK.getInstance().getConfig().getCommonSetting().getPrintTimes();
        RTLogUtils.e("printTimes: " + printTimes);
        for (int i = 0; i < printTimes; i++) {
            // Paper type is checked for every copy, but it comes from the same settings object
            // each time, so the result is the same for all copies.
            if (feedPaperData != null && commonSetting.getPaperType() == 0) {
                cmdListNew.add(feedPaperData);
            }
            cmdListNew.addAll(cmdList);
        }

        return cmdListNew;
    }

    @Override
    public byte[] readMsg() {
        return printerCore.readMsg();
    }
}
