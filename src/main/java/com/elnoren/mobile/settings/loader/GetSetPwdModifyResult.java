/*
 * A plain holder for a result code and an error message, each with a getter and setter.
 */
package com.elnoren.mobile.settings.loader;

/**
 * The legacy password-modify answer: result 1 success, -1 failure.
 */
public class GetSetPwdModifyResult {
    /**
     * 1 means success and -1 failure.
     */
    private int result;
    private String errorMsg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
