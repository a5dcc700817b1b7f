/*
 * Holds one bindable column: its name and bind type as strings, a code_type and two flags, with
 * only getters and setters and no checks on the values.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * One Excel column and how it is bound on the label: type "0" text, "1" barcode, "2" QR code.
 */
public class BindBO implements Serializable {

    private String name;
    private String type;
    private String code_type;
    private boolean select;
    private boolean close;

    public BindBO() {
    }

    /**
     * The empty constructor leaves every field null or false; this one sets name and type only.
     */
    public BindBO(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
