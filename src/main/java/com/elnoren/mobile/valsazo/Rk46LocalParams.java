/*
 * Plain holder of five strings for the local player, set and read through getters and setters with
 * no logic or checks. courseId is a String here while RkChapterEntity keeps it as an int, so
 * filling this from a chapter needs a conversion; every field starts null.
 */
package com.elnoren.mobile.valsazo;

/**
 * What the local player plays: a downloaded chapter's files.
 */
public class Rk46LocalParams {
    private String courseId;
    private String chapterId;
    private String filePath;
    private String courseName;
    private String subRoomId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSubRoomId() {
        return subRoomId;
    }

    public void setSubRoomId(String subRoomId) {
        this.subRoomId = subRoomId;
    }
}
