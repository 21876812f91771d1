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

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
