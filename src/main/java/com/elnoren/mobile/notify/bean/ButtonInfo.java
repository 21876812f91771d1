package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ButtonInfoCreator;

/**
 * A button a notice offers its reader.
 */
public class ButtonInfo implements Parcelable {

    public static final Parcelable.Creator<ButtonInfo> CREATOR = new ButtonInfoCreator();

    public ButtonInfo() {
    }

    public ButtonInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
