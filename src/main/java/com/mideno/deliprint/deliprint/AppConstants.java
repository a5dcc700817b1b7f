/*
 * String keys and input patterns shared across the app as constants; the code here only defines
 * them, and the reading and writing happen elsewhere.
 */
package com.mideno.deliprint.deliprint;

/**
 * 全局常量
 */
public class AppConstants {
    public final static String KEY_NOTIFY_STATE = "key_notify_state";
    public final static String KEY_SORT_LIST = "key_sort_list";
    public final static String KEY_WEBVIEW_URL ="key_webview_url";
    public final static String KEY_FEEDBACK_TYPE              = "key_feedback_type";
    public final static String KEY_FEEDBACK_DES_TYPE_ID              = "key_feedback_type_id";
    public final static String KEY_FEEDBACK_DES_TYPE_ADD              = "key_feedback_des_type_add";
    public final static String KEY_FEEDBACK_DES_TYPE_REPLY              = "key_feedback_des_type_reply";
    public final static String KEY_INPUT_REGEX              = "[A-Za-z0-9- / : ; ( ) “ [ ]{ } # % ^ * + = _ \\ | ~ < >  . , ? !，。？！、：；……“”‘’（）《》—— \\u4e00-\\u9fa5]$";
    public final static String KEY_INPUT_REGEX_AZ              = "[A-Za-z0-9\\u4e00-\\u9fa5]$";
    public final static String HAS_ACCEPT_PRIVACY = "has_accept_privacy";
    /**
     * Holds the same string as KEY_FEEDBACK_TYPE, so both constants address the same entry.
     */
    public final static String KEY_FEEDBACK_DES_TYPE = "key_feedback_type";
    public final static String KEY_BARCODE = "key_barcode";
}
