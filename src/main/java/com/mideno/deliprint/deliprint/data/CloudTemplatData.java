/*
 * Gson-mapped holder for a response whose "datalist" key carries a list of TemContentBO template
 * records; toString prints that list for logging.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CloudTemplatData implements Serializable {
    @SerializedName("datalist")
    public List<TemContentBO> datalist;

    @Override
    public String toString() {
        return "UploadTemplatData{" +
                "labelDrafts=" + datalist +
                '}';
    }
}
