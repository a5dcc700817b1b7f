package com.rt.sdk.responedata;

import com.rt.sdk.FunCodeEnum;

/**
 * Stand-in for the RT SDK's printer reply: its function code, raw bytes, and for decoded replies
 * the success flag and JSON payload (filled by the native decoder).
 */
public class DataPackage {

    private FunCodeEnum funCode = FunCodeEnum.NULL;
    private byte[] bytes;
    private boolean succeed;
    private String jsonData;

    public FunCodeEnum getFunCode() {
        return funCode;
    }

    public void setFunCode(FunCodeEnum funCode) {
        this.funCode = funCode;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getJsonData() {
        return jsonData;
    }

    @Override
    public String toString() {
        return funCode + " succeed=" + succeed + " json=" + jsonData + " bytes=" + (bytes == null ? 0 : bytes.length);
    }
}
