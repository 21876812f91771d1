package com.elnoren.mobile.settings.loader;

/**
 * The sign-in service's answer to a password change: result true on success, mes the text.
 */
public class SetPwdResult {
    private boolean result;
    private String mes;
    private String errorMsg;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMes() {
        return mes;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
