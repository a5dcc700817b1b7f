/*
 * Serializable holder for one template category, with plain getters and setters and no checks; the
 * label size travels as text, so callers parse lable_width and lable_height before doing
 * arithmetic with them.
 */
package com.mideno.deliprint.deliprint.data;

import java.io.Serializable;
import java.util.List;

/**
 * A template category of the server: a scene, or a label size (lable_width x lable_height in mm)
 * with its sizes in sortItems.
 */
public class TemSortBO implements Serializable {
    private String id;
    private String name;
    /**
     * Kept as a String, so a value such as "40" must be parsed, and a missing size reads null
     * rather than 0.
     */
    private String lable_width;
    private String lable_height;
    private boolean select;
    private List<SortItemData> sortItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLable_width() {
        return lable_width;
    }

    public void setLable_width(String lable_width) {
        this.lable_width = lable_width;
    }

    public String getLable_height() {
        return lable_height;
    }

    public void setLable_height(String lable_height) {
        this.lable_height = lable_height;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this category;
     * it is null until set.
     */
    public List<SortItemData> getSortItems() {
        return sortItems;
    }

    public void setSortItems(List<SortItemData> sortItems) {
        this.sortItems = sortItems;
    }
}
