/*
 * Gson-mapped set of three app flags plus a telephone string. The int flags start at 0, and Gson
 * leaves that value in place when a key is missing from the response.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyStateData implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7430621610122382202L;
    @SerializedName("app_emall")
    public int app_emall = 0;
    @SerializedName("app_service")
    public int app_service = 0;
    @SerializedName("app_version")
    public int app_version = 0;
    @SerializedName("app_telephone")
    public  String app_telephone;

    @Override
    public String toString() {
        return "NotifyStateData{" +
                "app_emall=" + app_emall +
                ", app_service=" + app_service +
                ", app_version=" + app_version +
                ", app_telephone='" + app_telephone + '\'' +
                '}';
    }
}
