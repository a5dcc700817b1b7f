/*
 * Gson-mapped list of image URL strings read from the "img_url" key.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UplaodFileModel  {
    @SerializedName("img_url")
    public List<String> img_url;
}
