/*
 * Serializable bean for a banner with an image string, a jump type and a jump target; all three
 * are Strings, so the type is compared as text, not as a number.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * A home banner: to_type "2" opens to_url.
 */
public class RotationChartBO implements Serializable {

    private String banner_img;
    /**
     * Kept as a String, so a check for the "2" case must compare text.
     */
    private String to_type;
    private String to_url;

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getTo_type() {
        return to_type;
    }

    public void setTo_type(String to_type) {
        this.to_type = to_type;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }
}
