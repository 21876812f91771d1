package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.RightsCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class Rights implements Parcelable {

    public static final Creator<Rights> CREATOR = new RightsCreator();

    public Rights() {
    }

    public Rights(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
