/*
 * Holder for a title, set through the constructor and mapped by Gson to the key "title".
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

public class SortData {
    public SortData(String title) {
        this.title = title;
    }

    @SerializedName("title")
    public  String title;
}
