package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.IndustryCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class Industry implements Parcelable {

    public static final Creator<Industry> CREATOR = new IndustryCreator();

    public Industry() {
    }

    public Industry(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
