package com.elnoren.mobile.misavio;

/**
 * A teacher of a course: the person in the course, the user behind it and the name shown.
 */
public class CourseTeacher {
    private String personId;
    private String userId;
    private String personName;
    private int role;

    public String getPersonId() {
        return personId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPersonName() {
        return personName;
    }

    public int getRole() {
        return role;
    }
}
