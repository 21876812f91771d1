package com.elnoren.mobile.misavio;

/**
 * What a teacher may edit in a course (the chapter part fills in its fields).
 */
public class CourseAuthority {
    /** 1 when the teacher may edit the chapters. */
    public int editChapter;

    public int getEditChapter() {
        return editChapter;
    }
}
