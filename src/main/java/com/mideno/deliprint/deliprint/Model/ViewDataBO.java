/*
 * Serializable bean for a rectangle given as left, top, width and height ints, set in full by the
 * constructor and changed one field at a time by the setters.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * Where the label sits on the preview.
 */
public class ViewDataBO implements Serializable {

    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * Takes size, not right and bottom edges: right is left + width, so 10, 20, 100, 50 gives a
     * right edge of 110 and a bottom edge of 70.
     */
    public ViewDataBO(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
