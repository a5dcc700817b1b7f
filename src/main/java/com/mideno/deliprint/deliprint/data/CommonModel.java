/*
 * Single-field holder for a name, set through the constructor and mapped by Gson to the key
 * "name".
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

public class CommonModel {
    public CommonModel(String name) {
        this.name = name;
    }

    @SerializedName("name")
    public  String name;
}
