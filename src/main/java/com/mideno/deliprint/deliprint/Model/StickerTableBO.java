/*
 * Serializable bean for one table cell: its text, a select flag and two pixel sizes named line_px
 * and list_px, all set only through setters.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * One cell of a table element.
 */
public class StickerTableBO implements Serializable {

    private String text;
    /**
     * Starts false until setSelect is called.
     */
    private boolean select;
    /**
     * Both pixel ints start at 0 until set, so a fresh cell reports zero size.
     */
    private int line_px;
    private int list_px;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getLine_px() {
        return line_px;
    }

    public void setLine_px(int line_px) {
        this.line_px = line_px;
    }

    public int getList_px() {
        return list_px;
    }

    public void setList_px(int list_px) {
        this.list_px = list_px;
    }
}
