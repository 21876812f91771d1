package com.fanzhou.loader;

/**
 * A reply that carries only its outcome: {"result":1,"msg":"...","errorMsg":"..."}.
 */
public class SimpleData {

    private int result;
    private String msg;
    private String errorMsg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
