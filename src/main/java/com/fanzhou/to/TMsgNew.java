package com.fanzhou.to;

/**
 * A service answer with a result code, an error code, and the texts for failure (errorMsg) and
 * success (msgOk); msg carries the payload.
 */
public class TMsgNew {
    private int result;
    private String errorCode;
    private String errorMsg;
    private String msgOk;
    private Object msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMsgOk() {
        return msgOk;
    }

    public void setMsgOk(String msgOk) {
        this.msgOk = msgOk;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
