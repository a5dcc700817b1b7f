/*
 * Decodes the busy/idle and activity bits of a printer status reply into booleans. Bytes 0, 1 and
 * 3 are always read, and bytes 24 and 25 only when the reply has at least 26 bytes. All parsing
 * happens in the constructor through PrinterStatus.parseStatus; isOk reports idleness and getDesc
 * renders the state as text.
 */
package com.sybero.sdk.command.status;

import androidx.annotation.Keep;

@Keep
public class MainStatus {
    /**
     * 设备空闲
     */
    private boolean isIdle;
    /**
     * 面板设置状态
     */
    private boolean isPanelSetting;
    /**
     * 缓冲非空
     */
    private boolean isCacheNotEmpty;
    /**
     * rfid标签读写结束
     */
    private boolean isRfidReadAndWriteTagFinished;
    /**
     * 没有RFID模块
     */
    private boolean isRfidDisConnect;

    /**
     * 重试作废流程进行中
     */
    private boolean isRfidRetryInvalidating;

    /**
     * 补打流程进行中
     */
    private boolean isRfidPatching;

    /**
     * rfid自动校验进行中
     */
    private boolean isRfidAutoVerifying;

    /**
     * rfid自定义指令进行中
     */
    private boolean isRfidCommandsExecuting;


    /**
     * 不少于26字节时同时解析第25、26字节
     */
    public MainStatus(byte[] status) {
        // Null or under 4 bytes returns early with every flag false, so the object reports busy
        // and not OK.
        if (status == null || status.length < 4) {
            return;
        }

        // Longer replies count as idle only if the busy bit is clear in both byte 0 (0x80) and
        // byte 25 (0x08); for example, byte 25 = 0x08 marks busy even when byte 0 is 0x10.
        if (status.length >= 26) {
            this.isIdle = !PrinterStatus.parseStatus(status[0], PrinterStatus.STATE_ONE_DEVICE_BUSY) &&  !PrinterStatus.parseStatus(status[25], PrinterStatus.STATE_26_DEVICE_BUSY);
            this.isPanelSetting = PrinterStatus.parseStatus(status[24], PrinterStatus.STATE_25_PANEL_SETTING);
            // Tag read/write completion is taken from byte 25, mask 0x04.
            this.isRfidReadAndWriteTagFinished = PrinterStatus.parseStatus(status[25], PrinterStatus.STATE_26_RFID_READ_WRITE_TAG_FINISH);
            this.isRfidRetryInvalidating = PrinterStatus.parseStatus(status[25], PrinterStatus.STATE_26_RFID_RETRY_INVALIDATING);
            this.isRfidPatching = PrinterStatus.parseStatus(status[25], PrinterStatus.STATE_26_RFID_PATCHING);
            this.isRfidAutoVerifying = PrinterStatus.parseStatus(status[25], PrinterStatus.STATE_26_RFID_AUTO_VERIFYING);
            this.isRfidCommandsExecuting = PrinterStatus.parseStatus(status[25], PrinterStatus.STATE_26_RFID_COMMAND_EXECUTING);
        } else {
            // Short replies use only the byte 0 busy bit, and the byte 24 and 25 flags stay false.
            this.isIdle = !PrinterStatus.parseStatus(status[0], PrinterStatus.STATE_ONE_DEVICE_BUSY);
        }

        this.isCacheNotEmpty = PrinterStatus.parseStatus(status[1], PrinterStatus.STATE_TWO_CACHE_NO_EMPTY);
        this.isRfidDisConnect = PrinterStatus.parseStatus(status[3], PrinterStatus.STATE_FOUR_RFID_DISCONNECT);
    }

    /**
     * Readiness for this part depends on idleness alone.
     */
    public boolean isOk() {
        return isIdle;
    }

    public boolean isIdle() {
        return isIdle;
    }

    public boolean isCacheNotEmpty() {
        return isCacheNotEmpty;
    }

    public boolean isPanelSetting() {
        return isPanelSetting;
    }

    public boolean isRfidReadAndWriteTagFinished() {
        return isRfidReadAndWriteTagFinished;
    }

    public boolean isRfidDisConnect() {
        return isRfidDisConnect;
    }

    public boolean isRfidRetryInvalidating() {
        return isRfidRetryInvalidating;
    }

    public boolean isRfidPatching() {
        return isRfidPatching;
    }

    public boolean isRfidAutoVerifying() {
        return isRfidAutoVerifying;
    }

    public boolean isRfidCommandsExecuting() {
        return isRfidCommandsExecuting;
    }

    /**
     * The idle/busy and buffer texts are always appended, so the text always ends in a comma that
     * is stripped below; for example, idle with an empty buffer gives "主状态:设备空闲,打印机无打印数据".
     */
    public String getDesc() {
        StringBuilder s = new StringBuilder("主状态:");
        if (!isIdle) {
            s.append("设备忙,");
        } else {
            s.append("设备空闲,");
        }
        if (isCacheNotEmpty) {
            s.append("打印机有打印数据,");
        } else {
            s.append("打印机无打印数据,");
        }
        if (isPanelSetting) {
            s.append("面板处于设置状态,");
        }
        if (isRfidDisConnect) {
            s.append("没有RFID模块,");
        }

        if (isRfidReadAndWriteTagFinished) {
            s.append("标签读写完成,");
        }

        if (isRfidRetryInvalidating) {
            s.append("重试作废流程进行中,");
        }

        if (isRfidPatching) {
            s.append("补打流程进行中,");
        }

        if (isRfidAutoVerifying) {
            s.append("rfid自动校验进行中,");
        }

        if (isRfidCommandsExecuting) {
            s.append("rfid自定义指令进行中,");
        }

        if (String.valueOf(s.charAt(s.length() - 1)).equals(",")) {
            s.deleteCharAt(s.length() - 1);
        }
        return s.toString();
    }
}
