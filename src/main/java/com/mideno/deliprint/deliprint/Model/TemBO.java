/*
 * Holds two lists of TemSortBO, typelist and figurelist, and one list of TemContentBO, datalist,
 * each starting empty. figurelist has a getter but no setter, so code outside the class changes it
 * only through the list the getter returns.
 */
package com.mideno.deliprint.deliprint.Model;

import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.data.TemSortBO;

import java.util.ArrayList;
import java.util.List;

public class TemBO
{
    public List<TemSortBO> getTypelist() {
        return typelist;
    }

    public List<TemSortBO> getFigurelist() {
        return figurelist;
    }


    private List<TemSortBO> typelist=new ArrayList<TemSortBO>();
    private List<TemSortBO> figurelist=new ArrayList<TemSortBO>();

    public void setTypelist(List<TemSortBO> typelist) {
        this.typelist = typelist;
    }

    public List<TemContentBO> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<TemContentBO> datalist) {
        this.datalist = datalist;
    }

    private List<TemContentBO> datalist=new ArrayList<TemContentBO>();

    /**
     * Prints each list through its elements' own toString, so output detail depends on TemSortBO
     * and TemContentBO.
     */
    @Override
    public String toString() {
        return "TemBO{" +
                "typelist=" + typelist +
                ", figurelist=" + figurelist +
                ", datalist=" + datalist +
                '}';
    }
}
