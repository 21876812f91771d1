package com.elnoren.misavio.common.model;

/**
 * A course of the excellent-course catalogue.
 */
public class ExcellentCourse {
    private String courseId;

    public String getCourseId() {
        return courseId;
    }
}
