package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.DoodleCurUserConfigCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class DoodleCurUserConfig implements Parcelable {

    public static final Creator<DoodleCurUserConfig> CREATOR = new DoodleCurUserConfigCreator();

    public DoodleCurUserConfig() {
    }

    public DoodleCurUserConfig(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
