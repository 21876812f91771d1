package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.CurUserConfigCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class CurUserConfig implements Parcelable {

    public static final Creator<CurUserConfig> CREATOR = new CurUserConfigCreator();

    public CurUserConfig() {
    }

    public CurUserConfig(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
