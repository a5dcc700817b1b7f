/*
 * Wraps the native RFID commands for a printer connection. Each public method logs on entry,
 * forwards to the shared RFIDNative instance, passes itself along, and logs the result on exit.
 * readData is the combined read. It checks the printer's "rfidCustom" status to pick a path:
 * either separate legacy TID and EPC reads, or one combined reply whose tagged segments
 * parseReadResponse copies into the caller's arrays. readData reports its outcome as a numeric
 * code and fills arrays the caller supplies.
 */
package com.sybero.sdk.command.sender;

import androidx.annotation.Keep;

import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.utils.DSDataUtils;
import com.sybero.sdk.utils.DSLogUtils;

public class RFID extends CommandSender {
    /**
     * Created in the constructor and shared by every wrapper; creating it is what first
     * initializes RFIDNative and loads the native library.
     */
    public RFIDNative rfidNative;

    /**
     * The read types use the distinct bit values 1, 2 and 4, with 0 meaning none.
     */
    @Keep
    public static final int READ_TYPE_NONE = 0;
    @Keep
    public static final int READ_TYPE_TID = 1;
    @Keep
    public static final int READ_TYPE_EPC = 2;
    @Keep
    public static final int READ_TYPE_USER = 4;

    @Keep
    public static final int WRITE_TYPE_EPC = 1;
    @Keep
    public static final int WRITE_TYPE_USER = 2;

    @Keep
    public static final int WRITE_DATA_TYPE_ASCII_STRING = 1;
    @Keep
    public static final int WRITE_DATA_TYPE_HEX_STRING = 2;
    @Keep
    public static final int WRITE_DATA_TYPE_HEX_BYTES = 3;

    public static final String TAG = "RFID";

    /**
     * readLegacyData compares each legacy reply against this pattern with
     * DSDataUtils.checkDataIsMatch, and a match counts as a failed read.
     */
    public static final byte[] ERROR_PATTERN = {69,114,114,111,114,33}; // "Error!"

    @Keep
    public RFID(Pipe pipe) {
        super(pipe);
        this.rfidNative = new RFIDNative();
    }

    @Keep
    public int getReadPower(){
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        // 清理回包
        clearCache();
        int result = rfidNative.getReadPower(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+result);
        return result;
    }

    @Keep
    public int getWritePower(){
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        // 清理回包
        clearCache();
        int result = rfidNative.getWritePower(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+result);
        return result;
    }

    @Keep
    public boolean locateLabel() {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.locateLabel(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    /**
     * @param tid 非空,获取tid
     * @param epc 非空,获取epc
     * @param user 非空,获取user,旧固件不支持
     * @return 1 : 成功获取
     *          10002 : 参数错误
     *          10015 : 旧固件不支持获取User
     *          10016 : 获取tid失败或者传入的数组长度过小
     *          10018 : 获取epc失败
     *          -99 : 解析异常
     */
    @Keep
    public int readData(byte[] tid,byte[] epc,byte[] user){
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()
                + (tid == null ? "" : " 获取tid")
                + (epc == null ? "" : " 获取epc")
                + (user == null ? "" : " 获取user"));
        // Rejecting the all-null case here returns before clearCache or any device call.
        if(tid == null && epc == null && user == null){
            DSLogUtils.SetDsLog("readData 退出:10002");
            return 10002;
        }
        // The cache is cleared once here, before either path runs, so neither read helper has to
        // clear it again.
        clearCache();
        // Any printer whose status lacks the value "3C" under "rfidCustom" takes the legacy path,
        // which cannot return user data.
        if(!PrinterOperator.getPrinterOperator(pipe).hasStatusValue("rfidCustom","3C")) {
            int result = readLegacyData(tid, epc, user);
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出," +
                    "获取结果:" + result);
            return result;
        }else{
            // The user array's length is passed as maxFeedLen, or 0 when user is null. A 32-byte
            // user array, for example, passes 32.
            byte[] feedPaperAndRFID = feedPaperAndReadRfidData(user==null ? 0 : user.length);
            int result = parseReadResponse(feedPaperAndRFID, tid, epc, user);
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出," +
                    "获取结果:" + result);
            return result;
        }
    }


    @Keep
    public boolean setReadPower(int power) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setReadPower(power,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    @Keep
    public boolean setWritePower(int power) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setWritePower(power,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    public boolean setEpc(String hexText) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setEpc(hexText,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    public boolean setEpc(byte[] bytes) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setEpc(bytes,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    public boolean setUser(String hexText) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setUser(hexText,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    public boolean setUser(byte[] bytes) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setUser(bytes,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 发送结果:"+result);
        return result;
    }

    public byte[] getEpc() {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        byte[] result = rfidNative.getEpc(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+ DSDataUtils.bytesToHexString(result));
        return result;
    }

    public byte[] getUser() {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        byte[] result = rfidNative.getUser(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+ DSDataUtils.bytesToHexString(result));
        return result;
    }

    public byte[] getTid() {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        byte[] result = rfidNative.getTid(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+ DSDataUtils.bytesToHexString(result));
        return result;
    }

    public boolean setToGetEpcAfterPrint(int ignoreFeedLen) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setToGetEpcAfterPrint(ignoreFeedLen,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+result);
        return result;
    }

    public boolean setToGetTidAfterPrint(int ignoreFeedLen) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setToGetTidAfterPrint(ignoreFeedLen,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+result);
        return result;
    }

    public boolean setToGetUserAfterPrint(int ignoreFeedLen) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean result = rfidNative.setToGetUserAfterPrint(ignoreFeedLen,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" 退出 获取结果:"+result);
        return result;
    }

    public byte[] feedPaperAndReadRfidData(int maxFeedLen) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName()+" readLength:"+maxFeedLen);
        byte[] result = rfidNative.feedPaperAndReadRfidData(maxFeedLen,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.bytesToHexString(result));
        return result;
    }

    public byte[] feedPaperAndReadEpcOrTid(int maxFeedLen) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        byte[] result = rfidNative.feedPaperAndReadEpcOrTid(maxFeedLen,this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.bytesToHexString(result));
        return result;
    }

    /**
     * Reads TID first and then EPC, and returns on the first failure. A TID array may therefore
     * already be filled when the EPC read fails, and any array after the failing step is left
     * untouched.
     */
    public final int readLegacyData(byte[] tid, byte[] epc, byte[] user) {
        // User data is rejected before anything is read, even when tid and epc are also supplied.
        if (user != null) {
            DSLogUtils.SetDsLog("旧固件不支持获取User");
            return 10015;
        }

        if (tid != null) {
            // The same native call serves both fields: this path passes 1 for the TID read and 0
            // for the EPC read below.
            byte[] rfidTid = this.feedPaperAndReadEpcOrTid(1);
            // A null reply and a reply matching ERROR_PATTERN are treated alike and return 10016.
            if (rfidTid == null || DSDataUtils.checkDataIsMatch(ERROR_PATTERN, rfidTid)) {
                DSLogUtils.SetDsLog("readData 退出(tid),获取结果:" + DSDataUtils.bytesToHexString(rfidTid));
                return 10016;
            }else {
                DSLogUtils.SetDsLog("获取Tid:" + DSDataUtils.bytesToHexString(rfidTid));

                // A reply longer than the buffer fails, even when it is all zero.
                if (rfidTid.length > tid.length) {
                    DSLogUtils.SetDsLog("传入接收数组长度:" + tid.length + ",实际接收数据长度:" + rfidTid.length);
                    DSLogUtils.SetDsLog("readData 退出(tid) 获取结果:10016");
                    return 10016;
                }
                // Only the reply's own length is copied. A 12-byte reply into a 16-byte array
                // leaves the last 4 bytes as they were.
                System.arraycopy(rfidTid, 0, tid, 0, rfidTid.length);
                DSLogUtils.SetDsLog("获取tid:" + DSDataUtils.bytesToHexString(tid));
            }
        }

        if (epc != null) {
            byte[] rfidEpc = this.feedPaperAndReadEpcOrTid(0);
            // An EPC read failure has its own code, 10018, separate from the TID code.
            if (rfidEpc == null || DSDataUtils.checkDataIsMatch(ERROR_PATTERN, rfidEpc)) {
                DSLogUtils.SetDsLog("readData 退出(epc),获取结果:" + DSDataUtils.bytesToHexString(rfidEpc));
                return 10018;
            } else {
                DSLogUtils.SetDsLog("获取Epc:" + DSDataUtils.bytesToHexString(rfidEpc));

                if(rfidEpc.length <= epc.length){
                    System.arraycopy(rfidEpc, 0, epc, 0, rfidEpc.length);
                    DSLogUtils.SetDsLog("获取epc:" + DSDataUtils.bytesToHexString(epc));
                }else {
                    DSLogUtils.SetDsLog("传入接收数组长度:" + epc.length + ",实际接收数据长度:" + rfidEpc.length);
                    DSLogUtils.SetDsLog("readData 退出(epc) 获取结果:10016");
                    // An EPC reply too long for its array returns 10016, the same code as a TID
                    // failure, so the code alone does not say which field overflowed.
                    return 10016;
                }
            }
        }


        DSLogUtils.SetDsLog("readData 退出,获取结果:1");
        // Also reached when only one of tid or epc was requested; the other field is never read.
        return 1;
    }

    /**
     *
     * @param buffer
     * @param tid
     * @param epc
     * @param user
     * @return 1 : 成功获取;
     *         10002 : 数据为空或长度过短;
     *         -99 : 解析异常
     */
    public final int parseReadResponse(byte[] buffer, byte[] tid, byte[] epc, byte[] user) {
        // Eight bytes is the smallest buffer holding the six skipped leading bytes plus one
        // segment's type and length bytes.
        if (buffer == null || buffer.length < 8) {
            DSLogUtils.SetDsLog("readData 退出:10002");
            return 10002;
        }

        try {
            // The first six bytes are never inspected; parsing starts at the first segment's type
            // byte.
            int index = 6;
            // 每段数据: 类型(1字节) + 长度(1字节) + 数据
            while (index < buffer.length) {
                byte[] dst;
                // The segment tags are 1 for EPC and 2 for user, which reuse the WRITE_TYPE
                // values, and 3 for TID. Any other tag leaves dst null, so its data is skipped by
                // its length.
                switch (buffer[index]) {
                    case WRITE_TYPE_EPC:
                        dst = epc;
                        break;
                    case WRITE_TYPE_USER:
                        dst = user;
                        break;
                    case 3: // tid
                        dst = tid;
                        break;
                    default:
                        dst = null;
                        break;
                }
                // The length is a signed byte, so a value of 0x80 or more becomes negative;
                // such a count is rejected for every type, and the result is -99.
                int count = buffer[++index];
                if (count < 0) {
                    throw new IllegalArgumentException("segment length " + count);
                }
                ++index;
                // A segment for a field the caller passed as null is stepped over without copying,
                // so a reply may carry more fields than were requested.
                if (dst != null) {
                    // Data is copied to the start of dst. If dst is shorter than count, or the
                    // buffer ends before count bytes, arraycopy throws and the method returns -99,
                    // while arrays filled from earlier segments keep their data.
                    System.arraycopy(buffer, index, dst, 0, count);
                }
                // Example: with buffer = 6 leading bytes + {01, 04, a, b, c, d}, index goes from 6
                // to 7, count reads as 4, index moves to 8, four bytes go into epc, and index
                // becomes 12, which equals the length and ends the loop.
                index += count;
            }

        } catch (Exception e) {
            DSLogUtils.SetDsLog("readData 退出 :-99:" + e.getMessage());
            return -99;
        }
        DSLogUtils.SetDsLog("readData 退出 :1");
        return 1;
    }
}
