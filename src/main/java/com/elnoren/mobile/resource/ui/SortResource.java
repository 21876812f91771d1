package com.elnoren.mobile.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.folder.listener.SortResourceCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class SortResource implements Parcelable {
    public static final Creator<SortResource> CREATOR = new SortResourceCreator();

    public SortResource() {
    }

    public SortResource(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
