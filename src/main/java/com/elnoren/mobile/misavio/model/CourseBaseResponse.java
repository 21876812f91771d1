package com.elnoren.mobile.misavio.model;

/**
 * The reply about a course's base data: its result flag and message.
 */
public class CourseBaseResponse {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
