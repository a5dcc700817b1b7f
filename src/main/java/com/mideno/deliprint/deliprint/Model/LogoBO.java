/*
 * Holds a list of LogoContentBO entries and a list of LogoSortBO entries. Both start as empty
 * ArrayLists, so the getters return an empty list rather than null unless a setter stores null.
 */
package com.mideno.deliprint.deliprint.Model;

import java.util.ArrayList;
import java.util.List;

public class LogoBO
{
    private List<LogoContentBO> datalist=new ArrayList<LogoContentBO>();
    private List<LogoSortBO> typelist=new ArrayList<LogoSortBO>();

    public List<LogoContentBO> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<LogoContentBO> datalist) {
        this.datalist = datalist;
    }

    public List<LogoSortBO> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<LogoSortBO> typelist) {
        this.typelist = typelist;
    }
}
