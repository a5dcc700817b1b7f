/*
 * Wraps a Pipe connection to the printer, turning strings and byte arrays into writes and reading
 * replies back with hex logging. Every send and receive method first checks that a pipe is set and
 * connected, and otherwise returns false, -1, null or a zero-filled buffer. setPipe, called by the
 * constructor, gives a pipe with a zero timeout a 5000 ms default, and clearCache shortens it only
 * for its own read.
 */
package com.sybero.sdk.command.sender;

import android.text.TextUtils;

import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.utils.DSDataUtils;
import com.sybero.sdk.utils.DSLogUtils;

import java.io.UnsupportedEncodingException;

/**
 * 负责发送打印机指令的发送器
 */
public class CommandSender {
    private static final String TAG = CommandSender.class.getSimpleName();
    Pipe pipe;// 通道
    /**
     * Charset used by the one-argument sendString; an unsupported name makes sends return false
     * rather than throw.
     */
    protected String encoding = "GB2312";
    /**
     * 使用通道构建打印机发送器
     */
    public CommandSender(Pipe pipe) {
        this.setPipe(pipe);
    }


    /**
     * 清空打印缓冲区的数据
     */
    public void clearCache() {
        DSLogUtils.SetDsLog("clearCache");
        if (pipe == null || !pipe.isConnected()) {
            DSLogUtils.SetDsLog("设备未连接");
            return;
        }
        // Drains stale reply bytes with one read of up to 512 bytes under a 150 ms timeout, then
        // restores the old timeout; anything beyond 512 bytes stays in the pipe, and the log dumps
        // the whole buffer, unfilled zero bytes included.
        byte[] readBytes = new byte[512];
        int oldTimeOut = pipe.getTimeOut();
        pipe.setTimeOut(150);

        int readCont = pipe.read(readBytes, 0, readBytes.length);
        pipe.setTimeOut(oldTimeOut);
        if (readCont == -1) {
            DSLogUtils.SetDsLog("clearCache 退出:" + 1);
        } else {
            DSLogUtils.SetDsLog("clearCache 退出" + 1 + ",读取:" + DSDataUtils.bytesToHexString(readBytes));
        }
    }

    public String getEncoding() {
        return encoding;
    }

    public Pipe getPipe() {
        return pipe;
    }

    /**
     * Keeps reading until length bytes arrive, allowing ten empty reads with 30 ms pauses across
     * the whole call, since the counter is not reset after progress. The full-size buffer is
     * returned even when reading stops early or the pipe is not connected, so unfilled tail bytes
     * stay zero: for length 8 with 5 bytes received, bytes 5 to 7 are zero.
     */
    public byte[] loopToReceiveBytesWithLength(int length) {
        byte[] buffer = new byte[length];
        if (this.pipe == null || !this.pipe.isConnected()) {
            DSLogUtils.SetDsLog("设备未连接");
            return buffer;
        }
        int bytesToReceive;
        int receivedBytesLength = 0;

        int noDataReceiveCount = 10;

        while (receivedBytesLength < buffer.length) {
            bytesToReceive = buffer.length - receivedBytesLength;
            try {
                int rbs = receiveBytes(buffer, receivedBytesLength, bytesToReceive);
                if (rbs > 0) {
                    receivedBytesLength += rbs;
                } else {
                    if (noDataReceiveCount > 0) {
                        noDataReceiveCount--;
                        Thread.sleep(30);
                    } else {
                        DSLogUtils.SetDsLog(TAG, 6, String.format("循环获取失败:需要接收%d字节,实际接收%d字节", length, receivedBytesLength));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return buffer;
    }

    /**
     * 直接读取数据
     * @param buffer 缓冲区
     * @param offset 偏移量
     * @param length 读取长度
     * @return 实际读取长度
     */
    public int receiveBytes(byte[] buffer, int offset, int length) {
        if (this.pipe == null || !this.pipe.isConnected()) {
            // 设备未连接
            DSLogUtils.SetDsLog("设备未连接");
            return -1;
        }
        int read = this.pipe.read(buffer, offset, length);
        // The log shows the whole buffer, not just the bytes read at offset.
        DSLogUtils.SetDsLog("接收的字节数据(" + offset + "," + read + ")<==" + DSDataUtils.bytesToHexString(buffer));
        return read;
    }

    /**
     * 使用默认通道发送数据
     **/
    public boolean sendBytes(byte[] data) {
        return sendBytes(data, true);
    }

    /**
     * 使用默认通道发送数据
     **/
    public boolean sendString(String str) {
        return sendString(str, encoding);
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setPipe(Pipe pipe) {
        this.pipe = pipe;
        if (pipe != null && pipe.getTimeOut() == 0) {
            pipe.setTimeOut(5000);
        }
    }

    /**
     * 使用默认通道发送数据
     **/
    public boolean sendBytes(byte[] data, boolean showLog) {
        if (this.pipe == null || !this.pipe.isConnected()) {
            // 设备未连接
            DSLogUtils.SetDsLog("设备未连接");
            return false;
        }
        if (showLog) {
            // showLog controls only the hex log; the command file copy below is written whenever
            // isSaveCmd is on.
            DSLogUtils.SetDsLog("发送的字节数据(" + data.length + ")==>" + DSDataUtils.bytesToHexString(data));
        }
        if(DSLogUtils.isSaveCmd()){
            DSLogUtils.writeBytesToNewFile(data,null);
        }
        return this.pipe.write(data, 0, data.length);
    }

    /**
     * 使用默认通道发送数据
     **/
    public boolean sendString(String str, String encoding) {
        if (this.pipe == null || !this.pipe.isConnected()) {
            // 设备未连接
            DSLogUtils.SetDsLog("设备未连接");
            return false;
        }
        DSLogUtils.SetDsLog("发送的字符串数据(" + (TextUtils.isEmpty(encoding) ? "" : encoding) + ")==>" + str);
        byte[] data = null;
        try {
            data = str.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (data == null) {
            return false;
        }
        // showLog is false here because the string form was already logged above.
        return this.sendBytes(data, false);
    }

    public byte[] receiveBytes(int length) {
        byte[] buffer;
        if (this.pipe == null || !this.pipe.isConnected()) {
            // 设备未连接
            DSLogUtils.SetDsLog("设备未连接");
            return null;
        }
        int readLength = 0;
        buffer = new byte[length];
        // A single read; a short read is copied into a trimmed array, so asking for 64 and getting
        // 10 returns a 10-byte array, while a zero or negative count gives null.
        readLength = this.pipe.read(buffer, 0, length);
        if (readLength > 0) {
            byte[] outData;
            if (readLength != length) {
                outData = new byte[readLength];
                for (int i = 0; i < readLength; i++) {
                    outData[i] = buffer[i];
                }
            } else {
                outData = buffer;
            }
            DSLogUtils.SetDsLog("接收的字节数据(" + readLength + ")<==" + DSDataUtils.bytesToHexString(outData));
            return outData;
        }
        DSLogUtils.SetDsLog("接收的字节数据(" + readLength + ")<==");
        return null;

    }


}
