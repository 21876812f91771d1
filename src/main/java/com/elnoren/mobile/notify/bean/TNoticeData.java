/*
 * Parcelable type for a notice as a list row carries it; it declares no fields, and CREATOR is the
 * factory the platform uses to rebuild it.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.TNoticeDataCreator;

/**
 * A notice as a list row carries it.
 */
public class TNoticeData implements Parcelable {

    public static final Parcelable.Creator<TNoticeData> CREATOR = new TNoticeDataCreator();

    public TNoticeData() {
    }

    public TNoticeData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
