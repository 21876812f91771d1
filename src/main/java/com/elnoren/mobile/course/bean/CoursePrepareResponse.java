/*
 * Has no fields: both constructors and writeToParcel are empty, so a parcelled instance writes
 * nothing and reads back empty. CoursePrepareResponseCreator builds it when unparcelling.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.CoursePrepareResponseCreator;

/**
 * A reply bean that is handed on whole (Parcelable).
 */
public class CoursePrepareResponse implements Parcelable {
    public static final Creator<CoursePrepareResponse> CREATOR = new CoursePrepareResponseCreator();


    public CoursePrepareResponse() {
    }

    public CoursePrepareResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
