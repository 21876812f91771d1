/*
 * Mutable holder of one course's summary fields, read and written only through getters and
 * setters, with no checks. Unlike RkChapterEntity it is not Parcelable, so it cannot be put into
 * an Intent as a Parcelable; the chapter screen takes a course's id and name as the separate
 * extras "courseId" and "courseName".
 */
package com.elnoren.mobile.valsazo;

/**
 * A live course with downloaded chapters (a row of tb_cc_course).
 */
public class RkCourseInfoEntity {
    private int id;
    private String classify;
    private String courseName;
    private String coverImg;
    /**
     * A stored count; nothing in this class keeps it in step with the chapters actually saved.
     */
    private int chapterCount;
    /**
     * expiryTime and timeStamp are strings, so any comparison of them needs parsing first.
     */
    private String expiryTime;
    private String timeStamp;
    private String share;
    private String puid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }
}
