/*
 * Gson-mapped record of an id and a timestamp, both kept as raw strings; lists of these records
 * make up CloudUmarkModel.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CloudUmarkData implements Serializable {
    public CloudUmarkData() {
    }

    /**
     * Sets only the timestamp and leaves id null; the no-argument constructor leaves both fields
     * null.
     */
    public CloudUmarkData(String timestamp) {
        this.timestamp = timestamp;
    }

    @SerializedName("id")
    public String id;
    @SerializedName("timestamp")
    public String timestamp;

    @Override
    public String toString() {
        return "CloudUmarkData{" +
                "id='" + id + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
