/*
 * Serializable bean for one logo entry, holding an id, a display name and a picture string, all
 * plain Strings read and written only through getters and setters with no checks.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * One logo of LogoBO.datalist.
 */
public class LogoContentBO implements Serializable {

    private String id;
    private String name;
    private String picture;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
