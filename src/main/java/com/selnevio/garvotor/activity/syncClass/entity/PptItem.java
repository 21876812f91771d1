package com.selnevio.garvotor.activity.syncClass.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.creator.PptItemCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class PptItem implements Parcelable {

    public static final Creator<PptItem> CREATOR = new PptItemCreator();

    public PptItem() {
    }

    public PptItem(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
