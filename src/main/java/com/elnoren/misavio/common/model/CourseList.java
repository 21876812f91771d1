package com.elnoren.misavio.common.model;

import java.util.List;

/**
 * The forwarded courses, under "data".
 */
public class CourseList {
    private List<ForwardCourse> data;

    public void setData(List<ForwardCourse> data) {
        this.data = data;
    }
}
