package com.elnoren.mobile.notify.bean;

import java.util.List;

/**
 * One page of a list with its cursor: {"list":[...],"poff":{"lastPage":0,"lastValue":"20"}}.
 */
public class DataInfo<T> {
    private List<T> list;
    private PageInfo poff;
    private int allCount;

    public List<T> getList() {
        return list;
    }

    public PageInfo getPoff() {
        return poff;
    }

    /** All the list's entries counted (the reads of all sites, for readLogTong). */
    public int getAllCount() {
        return allCount;
    }
}
