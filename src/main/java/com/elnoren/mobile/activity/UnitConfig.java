package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.UnitConfigCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class UnitConfig implements Parcelable {

    public static final Creator<UnitConfig> CREATOR = new UnitConfigCreator();

    public UnitConfig() {
    }

    public UnitConfig(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
