/*
 * Serializable bean for one logo category: its type name plus a select flag that callers toggle
 * through setSelect.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * One logo category of LogoBO.typelist.
 */
public class LogoSortBO implements Serializable {

    private String type_name;
    /**
     * Starts false until setSelect is called.
     */
    private boolean select;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
