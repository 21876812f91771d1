package com.elnoren.mobile.misavio;

import java.io.Serializable;

/**
 * What a teacher may do in a course: 1 allows. The course home shows a header entry only for the
 * rights that are 1.
 */
public class CourseAuthority implements Serializable {
    /** 1 when the teacher may edit the chapters. */
    public int editChapter;
    public int information;
    public int notice;
    public int homework;
    public int examine;
    public int discuss;
    public int statistics;
    /** 1 when the teacher may manage the course's settings. */
    public int courseset;

    public int getEditChapter() {
        return editChapter;
    }

    public int getInformation() {
        return information;
    }

    public int getNotice() {
        return notice;
    }

    public int getHomework() {
        return homework;
    }

    public int getExamine() {
        return examine;
    }

    public int getDiscuss() {
        return discuss;
    }

    public int getStatistics() {
        return statistics;
    }

    public int getCourseset() {
        return courseset;
    }
}
