package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.creators.ClearCacheDataCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class ClearCacheData implements Parcelable {

    public static final Creator<ClearCacheData> CREATOR = new ClearCacheDataCreator();

    public ClearCacheData() {
    }

    public ClearCacheData(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
