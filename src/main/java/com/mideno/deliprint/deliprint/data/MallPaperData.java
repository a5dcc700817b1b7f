/*
 * Gson-mapped page of MallPaperModel rows under "rows", with the row count as a string under
 * "total".
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallPaperData {
    @SerializedName("total")
    public  String total;
    @SerializedName("rows")
    public  List<MallPaperModel> rows;
}
