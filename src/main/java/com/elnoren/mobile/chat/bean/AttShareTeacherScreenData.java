package com.elnoren.mobile.chat.bean;

import java.util.ArrayList;

/**
 * A chat card that shares the classroom screen: type 0 watches the teacher's RTSP stream, type 1
 * pushes the student's own screen to the teacher.
 */
public class AttShareTeacherScreenData {
    private int screenShareType;
    private String rtsppath;
    private int rtspport;
    private ArrayList<String> teacherip;
    private String classId;
    private String courseId;

    public int getScreenShareType() {
        return screenShareType;
    }

    public String getRtsppath() {
        return rtsppath;
    }

    public int getRtspport() {
        return rtspport;
    }

    public ArrayList<String> getTeacherip() {
        return teacherip;
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }
}
