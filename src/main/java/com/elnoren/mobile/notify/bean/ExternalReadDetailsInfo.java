package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ExternalReadDetailsInfoCreator;

/**
 * One outside read of a shared notice.
 */
public class ExternalReadDetailsInfo implements Parcelable {

    public static final Parcelable.Creator<ExternalReadDetailsInfo> CREATOR = new ExternalReadDetailsInfoCreator();

    public ExternalReadDetailsInfo() {
    }

    public ExternalReadDetailsInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
