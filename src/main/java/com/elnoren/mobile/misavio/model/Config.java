package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.ConfigCreator;

/**
 * A configuration entry of a grade weight item (CourseWeightListener, CourseWeightSpan).
 */
public class Config implements Parcelable {
    public static final Parcelable.Creator<Config> CREATOR = new ConfigCreator();

    public Config(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
