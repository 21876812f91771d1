package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticeRemindInfoCreator;

/**
 * When the unread receivers of a notice are reminded.
 */
public class NoticeRemindInfo implements Parcelable {

    public static final Parcelable.Creator<NoticeRemindInfo> CREATOR = new NoticeRemindInfoCreator();

    public NoticeRemindInfo() {
    }

    public NoticeRemindInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
