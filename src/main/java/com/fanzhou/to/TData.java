/*
 * Gson-shaped reply wrapper. DepDataLoader.fetch parses it with T bound to the loaded class, and
 * its failure fallback fills only result and errorMsg.
 */
package com.fanzhou.to;

/**
 * A server reply: {"result":1,"msg":"...","errorMsg":"...","data":...}; result 1 is success.
 */
public class TData<T> {

    /**
     * Stays 0 when the reply lacks the field, so such a reply reads as not successful.
     */
    private int result;
    private String msg;
    private String errorMsg;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
