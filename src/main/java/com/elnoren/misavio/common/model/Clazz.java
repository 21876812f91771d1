package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;

/**
 * A class of a course.
 */
public class Clazz implements Parcelable {
    public String id;
    /** The class's course, as a teacher's class list gives it. */
    public String courseid;
    public String name;
    public Course course;
    /** False once the class has ended. */
    public boolean isstart;
    public int information;
    public int discuss;
    /** 1 once the class is closed. */
    public int state;
    /** 1 once the class is archived. */
    public int isfiled;
    public int studentcount;
    /** Whether the student has signed the class's agreement. */
    public boolean hasSign;
    public String cpi;
    public String chatid;
    public String bbsid;
    public int classscore;
    /** Where the class list that opened the class came from. */
    public int comeFrom;
    /** The address of the image of the class's invite code. */
    public String clsInviteCodeImg;
    /** The code the class is joined by. */
    public String invitecode;

    /** Parcelled as its JSON, course and all. */
    public static final Creator<Clazz> CREATOR = new Creator<Clazz>() {
        @Override
        public Clazz createFromParcel(Parcel source) {
            return GsonHolder.get().fromJson(source.readString(), Clazz.class);
        }

        @Override
        public Clazz[] newArray(int size) {
            return new Clazz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClsInviteCodeImg() {
        return clsInviteCodeImg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.get().toJson(this));
    }
}
