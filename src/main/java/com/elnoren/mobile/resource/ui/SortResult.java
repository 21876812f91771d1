package com.elnoren.mobile.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.folder.listener.SortResultCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class SortResult implements Parcelable {
    public static final Creator<SortResult> CREATOR = new SortResultCreator();

    public SortResult() {
    }

    public SortResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
