package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ExternalReadListInfoCreator;

/**
 * The outside reads of a shared notice, counted.
 */
public class ExternalReadListInfo implements Parcelable {

    public static final Parcelable.Creator<ExternalReadListInfo> CREATOR = new ExternalReadListInfoCreator();

    public ExternalReadListInfo() {
    }

    public ExternalReadListInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
