package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ExternalReadDetailsInfoCreator;

/**
 * One outside read of a shared notice: who read it (as the outside site names them) and when.
 */
public class ExternalReadDetailsInfo implements Parcelable {

    public static final Parcelable.Creator<ExternalReadDetailsInfo> CREATOR = new ExternalReadDetailsInfoCreator();

    private String name;
    private String time;

    public ExternalReadDetailsInfo() {
    }

    public ExternalReadDetailsInfo(Parcel in) {
        name = in.readString();
        time = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(time);
    }
}
