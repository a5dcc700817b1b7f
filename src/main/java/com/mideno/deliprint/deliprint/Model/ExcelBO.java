/*
 * Holds one uploaded Excel file's id, path, file name and creation time, plus a select flag, with
 * only getters and setters.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * An Excel file the user uploaded.
 */
public class ExcelBO implements Serializable {

    /**
     * Every value, create_time included, is kept as a String, so no parsing or date handling
     * happens here.
     */
    private String id;
    private String path;
    private String file_name;
    private String create_time;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
