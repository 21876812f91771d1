package com.elnoren.misavio.common.model;

/**
 * What a forwarded chapter opens: its course and chapter.
 */
public class ForwardSetting {
    private CourseList course;
    private String chapterid;

    public void setCourse(CourseList course) {
        this.course = course;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
}
