package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.TalentDataCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class TalentData implements Parcelable {
    public static final Creator<TalentData> CREATOR = new TalentDataCreator();

    public TalentData() {
    }

    public TalentData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
