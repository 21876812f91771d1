/*
 * Has no fields: both constructors and writeToParcel are empty, so parcelling writes nothing and
 * reads back empty. DiscussImageCreator builds it when unparcelling.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.DiscussImageCreator;

/**
 * A reply bean that is handed on whole (Parcelable).
 */
public class DiscussImage implements Parcelable {
    public static final Creator<DiscussImage> CREATOR = new DiscussImageCreator();


    public DiscussImage() {
    }

    public DiscussImage(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
