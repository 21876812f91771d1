package com.fanzhou.to;

import java.util.List;

/**
 * One page of a list: {"pageCount":3,"list":[...]}.
 */
public class TList<T> {

    private int pageCount;
    private List<T> list;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
