/*
 * Gson-mapped page of MallDeviceModel rows, with the total count kept as a string rather than a
 * number.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallDeviceData  {
    @SerializedName("total")
    public  String total;
    @SerializedName("rows")
    public  List<MallDeviceModel> rows;
}
