/*
 * Has no fields: the constructors and writeToParcel do nothing, so it writes no bytes and reads
 * back empty. CoursePrepareDescriptionCreator builds it during unparcelling.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.CoursePrepareDescriptionCreator;

/**
 * A reply bean that is handed on whole (Parcelable).
 */
public class CoursePrepareDescription implements Parcelable {
    public static final Creator<CoursePrepareDescription> CREATOR = new CoursePrepareDescriptionCreator();


    public CoursePrepareDescription() {
    }

    public CoursePrepareDescription(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
