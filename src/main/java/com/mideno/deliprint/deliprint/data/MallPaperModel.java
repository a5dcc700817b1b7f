/*
 * Serializable data holder for one shop paper, with private fields read and written only through
 * paired getters and setters and no validation, so an unset String reads null and an unset int
 * reads 0.
 */
package com.mideno.deliprint.deliprint.data;

import java.io.Serializable;

/**
 * A paper of the shop: width and length in mm, paper the sheets in a roll.
 */
public class MallPaperModel implements Serializable {
    private String name;
    private int paper;
    /**
     * width and length are stored as given; nothing here converts units or rejects zero or
     * negative sizes.
     */
    private int width;
    private int length;
    private String img_url;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaper() {
        return paper;
    }

    public void setPaper(int paper) {
        this.paper = paper;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
