package com.fanzhou.to;

import java.util.List;

/**
 * The older list reply: a result flag, a message and the list itself under "data".
 */
public class TDataListOld<T> {
    private boolean result;
    private String msg;
    private List<T> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
