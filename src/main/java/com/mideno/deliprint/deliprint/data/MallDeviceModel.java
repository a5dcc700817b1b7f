/*
 * Gson-mapped item record in which every field, including dates and size, is a string;
 * Serializable so that an instance can be stored or passed as a whole.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MallDeviceModel implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("update_time")
    public String update_time;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("paper")
    public String paper;
    @SerializedName("eid")
    public String eid;
    @SerializedName("sn")
    public String sn;
    @SerializedName("name")
    public String name;
    @SerializedName("size")
    public  String size;
    @SerializedName("url")
    public String url;
    /**
     * The key is spelled creat_time here, not create_time as in FeedbackDesModel, and it must
     * match the incoming key exactly.
     */
    @SerializedName("creat_time")
    public String creat_time;
}
