/*
 * Holds two lists of TemContentBO, communal and personal. Each starts as an empty ArrayList, so
 * readers get an empty list rather than null unless a setter stores null.
 */
package com.mideno.deliprint.deliprint.Model;

import com.mideno.deliprint.deliprint.data.TemContentBO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTemBo implements Serializable
{
    private List<TemContentBO> communal = new ArrayList<TemContentBO>();

    public List<TemContentBO> getCommunal() {
        return communal;
    }

    public void setCommunal(List<TemContentBO> communal) {
        this.communal = communal;
    }

    public List<TemContentBO> getPersonal() {
        return personal;
    }

    public void setPersonal(List<TemContentBO> personal) {
        this.personal = personal;
    }

    /**
     * Declared after its accessors, but it is initialized when the object is created, just like
     * communal.
     */
    private List<TemContentBO> personal = new ArrayList<TemContentBO>();

}
