package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ReplyLocationCreator;

/**
 * Where a reply stands in a notice's reply pages.
 */
public class ReplyLocation implements Parcelable {

    public static final Parcelable.Creator<ReplyLocation> CREATOR = new ReplyLocationCreator();

    public ReplyLocation() {
    }

    public ReplyLocation(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
