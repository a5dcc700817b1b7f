/*
 * Gson-mapped feedback record in which every scalar field, including id, status and create_time,
 * is kept as a raw string.
 */
package com.mideno.deliprint.deliprint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackDesModel  {
    @SerializedName("id")
    public  String id;
    @SerializedName("sn")
    public  String sn;
    @SerializedName("title")
    public  String title;
    @SerializedName("content")
    public  String content;
    @SerializedName("create_id")
    public  String create_id;
    @SerializedName("status")
    public  String status;
    @SerializedName("reply")
    public  String reply;
    @SerializedName("create_time")
    public  String create_time;
    @SerializedName("telephone")
    public  String telephone;
    /**
     * Maps a JSON array of strings and stays null when the response has no image_url key, so check
     * it before iterating.
     */
    @SerializedName("image_url")
    public  List<String> image_url;
}
