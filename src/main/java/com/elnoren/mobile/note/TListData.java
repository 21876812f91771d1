package com.elnoren.mobile.note;

import java.util.List;

/**
 * A list reply: a result flag, a message and the list under "data".
 */
public class TListData<T> {
    private int result;
    private String msg;
    private List<T> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
