/*
 * Holds no fields, so parceling writes and reads nothing; the Parcel constructor is the only
 * constructor, and it ignores the Parcel's contents.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.flower.parcel.MoocStaticDataCreator;

/**
 * MOOC statistics, made only by its parcel creator.
 */
public class MoocStaticData implements Parcelable {
    public static final Parcelable.Creator<MoocStaticData> CREATOR = new MoocStaticDataCreator();

    public MoocStaticData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
