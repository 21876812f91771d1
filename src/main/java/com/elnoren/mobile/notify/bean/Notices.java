/*
 * Parcelable type for a page of notices; it declares no fields of its own, and CREATOR gives the
 * platform its factory for rebuilding instances.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticesCreator;

/**
 * A page of notices.
 */
public class Notices implements Parcelable {

    public static final Parcelable.Creator<Notices> CREATOR = new NoticesCreator();

    public Notices() {
    }

    public Notices(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
