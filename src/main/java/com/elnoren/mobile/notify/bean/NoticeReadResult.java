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

    /** How many have read the notice, the asking user now among them. */
    private int count_read;

    public NoticeReadResult(Parcel in) {
        count_read = in.readInt();
    }

    public int getCount_read() {
        return count_read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count_read);
    }
}
