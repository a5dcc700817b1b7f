/*
 * Gson-mapped title with width and height kept as strings, so callers parse them before using them
 * as sizes.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

public class SortDialogData {
    @SerializedName("title")
    public String title;
    @SerializedName("width")
    public String width;
    @SerializedName("height")
    public String height;
}
