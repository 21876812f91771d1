/*
 * A Parcelable with no fields: its Parcel constructor and writeToParcel move no data, and CREATOR,
 * a FlagConfigCreator, is the hook Android uses to rebuild one.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.FlagConfigCreator;

/**
 * A flag setting, made only by its parcel creator.
 */
public class FlagConfig implements Parcelable {
    public static final Parcelable.Creator<FlagConfig> CREATOR = new FlagConfigCreator();

    public FlagConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
