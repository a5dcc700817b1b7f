/*
 * Serializable bean for one font entry: id, name, preview image and font file strings, plus
 * client-side state for whether it is downloaded, how far the download has gone, whether it is
 * selected and its list position.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * A font of the server's font list; progress is the download's percentage.
 */
public class TextFontBO implements Serializable {

    private String id;
    private String name;
    private String img_url;
    private String font_url;
    /**
     * Starts false; its getter is named is_download, not isIs_download.
     */
    private boolean is_download;
    /**
     * A float percentage, so a half-finished download reads 50.0, not 0.5.
     */
    private float progress;
    private boolean select;
    /**
     * Spelled postion in the field and both accessors; keep that spelling when calling them.
     */
    private int postion;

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFont_url() {
        return font_url;
    }

    public void setFont_url(String font_url) {
        this.font_url = font_url;
    }

    public boolean is_download() {
        return is_download;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
