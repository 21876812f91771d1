package com.elnoren.mobile.notify.bean;

/**
 * A server reply whose data is one page of a list, paged by a cursor:
 * {"result":1,"data":{"list":[...],"poff":{...}}}.
 */
public class TListNewData<T> {
    private int result;
    private String errorMsg;
    private DataInfo<T> data;

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataInfo<T> getData() {
        return data;
    }
}
