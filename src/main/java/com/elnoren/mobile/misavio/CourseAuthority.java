package com.elnoren.mobile.misavio;

/**
 * What a teacher may edit in a course (the chapter part fills in its fields).
 */
public class CourseAuthority {
}
