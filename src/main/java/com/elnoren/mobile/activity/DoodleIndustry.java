package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.DoodleIndustryCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class DoodleIndustry implements Parcelable {

    public static final Creator<DoodleIndustry> CREATOR = new DoodleIndustryCreator();

    public DoodleIndustry() {
    }

    public DoodleIndustry(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
