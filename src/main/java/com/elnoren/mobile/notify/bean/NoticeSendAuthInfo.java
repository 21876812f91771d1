package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticeSendAuthInfoCreator;

/**
 * What the user may send a notice with.
 */
public class NoticeSendAuthInfo implements Parcelable {

    public static final Parcelable.Creator<NoticeSendAuthInfo> CREATOR = new NoticeSendAuthInfoCreator();

    public NoticeSendAuthInfo() {
    }

    public NoticeSendAuthInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
