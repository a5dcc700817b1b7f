/*
 * Gson-mapped name and pic pair filled through its constructor, which does not check either value
 * for null.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

public class OpenSortData {
    @SerializedName("name")
    public  String name;
    @SerializedName("pic")
    public  String pic;

    public OpenSortData(String name, String pic) {
        this.name = name;
        this.pic = pic;
    }
}
