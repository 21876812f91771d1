/*
 * Moves one reminder flag between components as a single int: writeToParcel writes it, and the
 * Parcel constructor, the class's only constructor, reads it back, so every instance built by a
 * constructor starts from a Parcel.
 */
package com.elnoren.mobile.main.branch.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.user.remote.WXNoticeResultCreator;

/**
 * Whether reminders reach the user (remindState 1) or not (0).
 */
public class WXNoticeResult implements Parcelable {
    public static final Parcelable.Creator<WXNoticeResult> CREATOR = new WXNoticeResultCreator();

    private int remindState;

    public WXNoticeResult(Parcel in) {
        remindState = in.readInt();
    }

    public int getRemindState() {
        return remindState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remindState);
    }
}
