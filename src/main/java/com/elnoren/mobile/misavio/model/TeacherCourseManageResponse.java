/*
 * Holds the course management reply: a result int and a DataBean with the course's move, cancel
 * and delete flags, its MOOC publish status and bbsid. The outer class parcels result and then
 * data, nesting DataBean through writeParcelable; DataBean is Parcelable with its own CREATOR.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.TeacherCourseManageResponseCreator;
import app.misavio.model.parcel.TeacherCourseManageDataBeanCreator;

/**
 * The course management answer: result 1 carries the data.
 */
public class TeacherCourseManageResponse implements Parcelable {
    public static final Parcelable.Creator<TeacherCourseManageResponse> CREATOR = new TeacherCourseManageResponseCreator();

    private int result;
    private DataBean data;

    /**
     * Reads result then data, in writeToParcel's order. readParcelable uses DataBean's class
     * loader and returns null when null was written.
     */
    public TeacherCourseManageResponse(Parcel in) {
        result = in.readInt();
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {
        public static final Parcelable.Creator<DataBean> CREATOR = new TeacherCourseManageDataBeanCreator();

        /** The course's settings, 1 for on; moocPublishStatus -1 unpublished, 0 in audit, 1 published. */
        public int move;
        public int cancel;
        public int delete;
        /**
         * Starts at -1 and changes only through setMoocPublishStatus, so a DataBean whose status
         * was never set reports -1.
         */
        private int moocPublishStatus = -1;
        public String bbsid;

        public DataBean(Parcel in) {
        }

        public int getMoocPublishStatus() {
            return moocPublishStatus;
        }

        public void setMoocPublishStatus(int moocPublishStatus) {
            this.moocPublishStatus = moocPublishStatus;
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
