package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.creators.SplashAdvertisementCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class SplashAdvertisement implements Parcelable {

    public static final Creator<SplashAdvertisement> CREATOR = new SplashAdvertisementCreator();

    public SplashAdvertisement() {
    }

    public SplashAdvertisement(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
