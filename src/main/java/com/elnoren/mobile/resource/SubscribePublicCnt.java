package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.SubscribePublicCntCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class SubscribePublicCnt implements Parcelable {
    public static final Creator<SubscribePublicCnt> CREATOR = new SubscribePublicCntCreator();

    public SubscribePublicCnt() {
    }

    public SubscribePublicCnt(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
