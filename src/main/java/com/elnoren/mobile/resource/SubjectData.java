package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.SubjectDataCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class SubjectData implements Parcelable {
    public static final Creator<SubjectData> CREATOR = new SubjectDataCreator();

    public SubjectData() {
    }

    public SubjectData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
