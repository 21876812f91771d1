package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.TeacherAssignClazzCreator;
import app.teaching.model.TeacherDetailCreator;

/**
 * A class of the course as the class-manage list gives it, with the teachers assigned to it.
 */
public class TeacherAssignClazz implements Parcelable {
    public static final Creator<TeacherAssignClazz> CREATOR = new TeacherAssignClazzCreator();

    public TeacherAssignClazz() {
    }

    public TeacherAssignClazz(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * A teacher assigned to the class.
     */
    public static class TeacherDetail implements Parcelable {
        public static final Creator<TeacherDetail> CREATOR = new TeacherDetailCreator();

        public TeacherDetail() {
        }

        public TeacherDetail(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
