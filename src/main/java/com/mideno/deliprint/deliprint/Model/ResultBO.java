package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * The envelope of every server reply: code 1 success, -1 session expired; data is the JSON text of the payload.
 */
public class ResultBO implements Serializable {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
