/*
 * Gson-mapped entry with a name, a pic string, an upload flag and a pixel size. Both constructors
 * leave id null.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

public class OneSelfModel {
    @SerializedName("height")
    public int height;
    @SerializedName("id")
    public String id;
    @SerializedName("isUpload")
    public boolean isUpload;
    @SerializedName("name")
    public String name;
    @SerializedName("pic")
    public String pic;
    @SerializedName("width")
    public int width;

    /**
     * Leaves width and height at 0, so use the five-argument form whenever the size matters.
     */
    public OneSelfModel(String name, String pic,boolean isUpload) {
        this.name = name;
        this.pic = pic;
        this.isUpload=isUpload;
    }

    public OneSelfModel(String name, String pic, boolean isUpload,int width,int height) {
        this.name = name;
        this.pic = pic;
        this.width=width;
        this.height=height;
        this.isUpload=isUpload;
    }
}
