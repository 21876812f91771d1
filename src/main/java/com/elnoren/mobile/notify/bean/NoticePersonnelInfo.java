package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticePersonnelInfoCreator;

/**
 * The people a notice was sent to.
 */
public class NoticePersonnelInfo implements Parcelable {

    public static final Parcelable.Creator<NoticePersonnelInfo> CREATOR = new NoticePersonnelInfoCreator();

    public NoticePersonnelInfo() {
    }

    public NoticePersonnelInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
