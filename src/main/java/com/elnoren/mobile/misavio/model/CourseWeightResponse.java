package com.elnoren.mobile.misavio.model;

/**
 * The grade weights' answer: result 1 carries the weights.
 */
public class CourseWeightResponse {
    private int result;
    private String msg;
    private CourseWeight data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public CourseWeight getData() {
        return data;
    }
}
