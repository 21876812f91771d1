package com.fanzhou.to;

/**
 * A server reply whose data is one page of a list: {"result":1,"data":{"list":[...]}}.
 */
public class TDataList<T> {

    private int result;
    private String msg;
    private String errorMsg;
    private TList<T> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public TList<T> getData() {
        return data;
    }
}
