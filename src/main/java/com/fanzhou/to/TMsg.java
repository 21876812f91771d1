/*
 * Has the same outcome fields as TData, but the payload is typed by T and sits under "msg", so an
 * object there parses directly, while errorMsg stays a string.
 */
package com.fanzhou.to;

/**
 * A server reply whose payload is its "msg": {"result":1,"msg":...,"errorMsg":"..."}.
 */
public class TMsg<T> {

    private int result;
    private T msg;
    private String errorMsg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
