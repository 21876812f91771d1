package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.creators.FriendCountCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class FriendCount implements Parcelable {

    public static final Creator<FriendCount> CREATOR = new FriendCountCreator();

    public FriendCount() {
    }

    public FriendCount(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
