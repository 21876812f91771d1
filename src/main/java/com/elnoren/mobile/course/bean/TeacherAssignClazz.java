/*
 * Describes a class with its id, name, student count and assigned teachers, and parcels all of it,
 * including the nested teacher list. Each level has its own Creator class from app.teaching.model.
 * TeacherDetail writes its two strings, and the outer class embeds those entries through
 * writeTypedList and createTypedArrayList.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.teaching.model.TeacherAssignClazzCreator;
import app.teaching.model.TeacherDetailCreator;

/**
 * A class of the course as the class-manage list gives it, with the teachers assigned to it.
 */
public class TeacherAssignClazz implements Parcelable {
    public static final Creator<TeacherAssignClazz> CREATOR = new TeacherAssignClazzCreator();
    public String id;
    public String name;
    public int studentcount;
    /**
     * Starts empty for objects built directly. The Parcel constructor replaces it with whatever
     * list was written.
     */
    public List<TeacherDetail> teachers = new ArrayList<>();

    public TeacherAssignClazz() {
    }

    public TeacherAssignClazz(Parcel in) {
        id = in.readString();
        name = in.readString();
        studentcount = in.readInt();
        // Reading uses TeacherDetail.CREATOR per entry, matching writeTypedList. A list written as
        // null comes back as null, not as an empty list.
        teachers = in.createTypedArrayList(TeacherDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(studentcount);
        // Written last, after the three scalars, the same order the constructor reads them in.
        dest.writeTypedList(teachers);
    }

    /**
     * A teacher assigned to the class.
     */
    public static class TeacherDetail implements Parcelable {
        public static final Creator<TeacherDetail> CREATOR = new TeacherDetailCreator();
        public String userId;
        public String name;

        public TeacherDetail() {
        }

        /**
         * Reads userId then name, matching writeToParcel.
         */
        public TeacherDetail(Parcel in) {
            userId = in.readString();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(name);
        }
    }
}
