package com.elnoren.mobile.intelligentclassroom;

import java.io.Serializable;

/**
 * Where and how the student's screen is pushed: the teacher's address and port, the class, the
 * command sent to the teacher and whether audio goes along.
 */
public class PushParams implements Serializable {
    private String ip;
    private int port;
    private String classId;
    private String courseId;
    private int command;
    private int audioType;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }
}
