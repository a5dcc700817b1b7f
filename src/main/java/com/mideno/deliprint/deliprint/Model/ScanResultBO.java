package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * The reply of the barcode lookup: code "0" and the ScanGoodsBO JSON as body.
 */
public class ScanResultBO implements Serializable {

    private String showapi_res_code;
    private String showapi_res_body;

    public String getShowapi_res_code() {
        return showapi_res_code;
    }

    public void setShowapi_res_code(String showapi_res_code) {
        this.showapi_res_code = showapi_res_code;
    }

    public String getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(String showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }
}
