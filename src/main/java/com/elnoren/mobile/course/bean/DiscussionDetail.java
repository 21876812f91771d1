/*
 * Has no fields: both constructors and writeToParcel are empty, so parcelling writes nothing and
 * reads back empty. DiscussionDetailCreator builds it when unparcelling.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.DiscussionDetailCreator;

/**
 * A reply bean that is handed on whole (Parcelable).
 */
public class DiscussionDetail implements Parcelable {
    public static final Creator<DiscussionDetail> CREATOR = new DiscussionDetailCreator();


    public DiscussionDetail() {
    }

    public DiscussionDetail(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
