package com.elnoren.mobile.note;

import java.util.List;

/**
 * A server reply whose data is one page of a list.
 */
public class TListData<T> {

    private int result;
    private String errorMsg;
    private int allCount;
    private List<T> list;

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** How many rows the whole list has, over all pages. */
    public int getAllCount() {
        return allCount;
    }

    public List<T> getList() {
        return list;
    }
}
