/*
 * Plain mutable holder for one filter group; nothing here keeps type equal to its items'
 * filterType, so the code that fills filterList has to.
 */
package com.elnoren.mobile.misavio;

import java.util.List;

/** A group of mission library filters: its title, type (as its items' filterType) and choices. */
public class FilterLabelBean {
    private String name;
    private boolean fold;
    private int type;
    private List<FilterItemBean> filterList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FilterItemBean> getFilterList() {
        return filterList;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it appear through
     * getFilterList.
     */
    public void setFilterList(List<FilterItemBean> filterList) {
        this.filterList = filterList;
    }
}
