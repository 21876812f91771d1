/*
 * Has no fields: both constructors and writeToParcel are empty, so parcelling writes nothing and
 * reads back empty. DiscussDetailCreator builds it when unparcelling.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.DiscussDetailCreator;

/**
 * A reply bean that is handed on whole (Parcelable).
 */
public class DiscussDetail implements Parcelable {
    public static final Creator<DiscussDetail> CREATOR = new DiscussDetailCreator();


    public DiscussDetail() {
    }

    public DiscussDetail(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
