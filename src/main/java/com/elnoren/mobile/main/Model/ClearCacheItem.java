package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.creators.ClearCacheItemCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class ClearCacheItem implements Parcelable {

    public static final Creator<ClearCacheItem> CREATOR = new ClearCacheItemCreator();

    public ClearCacheItem() {
    }

    public ClearCacheItem(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
