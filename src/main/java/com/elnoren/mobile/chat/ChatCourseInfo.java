/*
 * Holds a chat's class, course, role and ids and passes them between screens as a Parcelable.
 * writeToParcel and the CREATOR must keep the same field order. imageUrl, teacherfactor and
 * classscore are not written, so a copy that comes out of a Parcel has them as null, null and 0.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class and course a chat or profile is opened from.
 */
public class ChatCourseInfo implements Parcelable {
    private boolean isTeacher;
    private String bbsid;
    private String chatid;
    private String imageUrl;
    private String teacherfactor;
    /**
     * An int, so it is 0 when never set, including after parceling.
     */
    private int classscore;
    /**
     * Rebuilds the info field by field in the exact order writeToParcel writes them; reading one
     * out of order would shift every later value.
     */
    public static final Creator<ChatCourseInfo> CREATOR = new Creator<ChatCourseInfo>() {
        @Override
        public ChatCourseInfo createFromParcel(Parcel in) {
            ChatCourseInfo info = new ChatCourseInfo();
            info.classid = in.readString();
            info.clazzName = in.readString();
            info.courseid = in.readString();
            info.coursename = in.readString();
            // isTeacher travels as one byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            info.isTeacher = in.readByte() != 0;
            info.bbsid = in.readString();
            info.chatid = in.readString();
            return info;
        }

        @Override
        public ChatCourseInfo[] newArray(int size) {
            return new ChatCourseInfo[size];
        }
    };

    private String classid;
    private String clazzName;
    private String courseid;
    private String coursename;

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classid);
        dest.writeString(clazzName);
        dest.writeString(courseid);
        dest.writeString(coursename);
        // Written as a byte, matching the readByte in the CREATOR.
        dest.writeByte((byte) (isTeacher ? 1 : 0));
        dest.writeString(bbsid);
        dest.writeString(chatid);
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getBbsid() {
        return bbsid;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTeacherfactor() {
        return teacherfactor;
    }

    public void setTeacherfactor(String teacherfactor) {
        this.teacherfactor = teacherfactor;
    }

    public int getClassscore() {
        return classscore;
    }

    public void setClassscore(int classscore) {
        this.classscore = classscore;
    }
}
