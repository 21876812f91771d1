/*
 * A Parcelable with no fields: its Parcel constructor and writeToParcel move no data, and CREATOR,
 * an IClassOptionCreator, is the hook Android uses to rebuild one.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.IClassOptionCreator;

/**
 * A class option, made only by its parcel creator.
 */
public class IClassOption implements Parcelable {
    public static final Parcelable.Creator<IClassOption> CREATOR = new IClassOptionCreator();

    public IClassOption(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
