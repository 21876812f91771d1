package com.elnoren.mobile.notify.bean;

import java.util.List;

/**
 * One page of a list with its cursor: {"list":[...],"poff":{"lastPage":0,"lastValue":"20"}}.
 */
public class DataInfo<T> {
    private List<T> list;
    private PageInfo poff;

    public List<T> getList() {
        return list;
    }

    public PageInfo getPoff() {
        return poff;
    }
}
