package com.elnoren.mobile.misavio.model;

/**
 * The plain answer of the course server: result (1 = done), status and message.
 */
public class CourseBaseResponse {
    private int result;
    private boolean status;
    private String msg;
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResult() {
        return result;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
