/*
 * Holds a printer's version string and the list of command codes it reports, with Gson reading
 * them from the JSON names Version and CmdCodeList.
 */
package com.sybero.sdk.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrinterVersionInfo {
    /**
     * 版本号
     */
    @SerializedName("Version")
    public String version;
    /**
     * 命令代码列表
     * */
    @SerializedName("CmdCodeList")
    public List<String> cmdCodeList;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getCmdCodeList() {
        return cmdCodeList;
    }

    public void setCmdCodeList(List<String> cmdCodeList) {
        this.cmdCodeList = cmdCodeList;
    }
}
