package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticeReadResultCreator;

/**
 * The answer to marking a notice read.
 */
public class NoticeReadResult implements Parcelable {

    public static final Parcelable.Creator<NoticeReadResult> CREATOR = new NoticeReadResultCreator();

    public NoticeReadResult() {
    }

    public NoticeReadResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
