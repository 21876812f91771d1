package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.SubscribeResultCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class SubscribeResult implements Parcelable {
    public static final Creator<SubscribeResult> CREATOR = new SubscribeResultCreator();

    public SubscribeResult() {
    }

    public SubscribeResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
