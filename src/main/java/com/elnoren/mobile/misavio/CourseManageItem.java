package com.elnoren.mobile.misavio;

/**
 * A row of a class's teacher list: a title row (type 17922 teachers, 17923 assistants) or a
 * teacher (courseTeacher).
 */
public class CourseManageItem {
    private int type;
    private CourseTeacher courseTeacher;

    public int getType() {
        return type;
    }

    public CourseTeacher getCourseTeacher() {
        return courseTeacher;
    }
}
