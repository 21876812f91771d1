package com.elnoren.mobile.note;

import java.util.List;

/**
 * A list reply: a result flag, a message and the list, under "data" or, for paged lists, under
 * "list" with the whole list's row count in "allCount".
 */
public class TListData<T> {
    private int result;
    private String msg;
    private String errorMsg;
    private List<T> data;
    private int allCount;
    private List<T> list;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<T> getData() {
        return data;
    }

    /** How many rows the whole list has, over all pages. */
    public int getAllCount() {
        return allCount;
    }

    public List<T> getList() {
        return list;
    }
}
