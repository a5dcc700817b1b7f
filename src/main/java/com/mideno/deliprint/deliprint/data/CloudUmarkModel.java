/*
 * Gson-mapped pair of CloudUmarkData lists read from the keys "oldlist" and "marklist"; Gson
 * leaves a list null when its key is absent.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CloudUmarkModel implements Serializable {
    @SerializedName("oldlist")
    public List<CloudUmarkData> oldlist;
    @SerializedName("marklist")
    public  List<CloudUmarkData> marklist;
}
