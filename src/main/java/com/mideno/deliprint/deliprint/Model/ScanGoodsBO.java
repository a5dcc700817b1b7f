/*
 * Plain serializable holder for a product's details: name, price, spec, trademark and code, plus
 * ret_code and flag, every field a String with no checks or conversion.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * A product found by its barcode.
 */
public class ScanGoodsBO implements Serializable {

    private String goodsName;
    /**
     * A String, not a number, so any arithmetic needs the caller to parse it first.
     */
    private String price;
    private String spec;
    private String trademark;
    private String code;
    /**
     * Kept apart from code: code belongs to the product, while ret_code is a second, separate
     * field.
     */
    private String ret_code;
    private String flag;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getTrademark() {
        return trademark;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
