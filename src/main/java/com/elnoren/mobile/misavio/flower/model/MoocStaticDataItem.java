/*
 * Carries nothing across a Parcel: writeToParcel adds no values, and the Parcel-taking
 * constructor, the only one declared, consumes none.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.flower.parcel.MoocStaticDataItemCreator;

/**
 * One MOOC statistics row, made only by its parcel creator.
 */
public class MoocStaticDataItem implements Parcelable {
    public static final Parcelable.Creator<MoocStaticDataItem> CREATOR = new MoocStaticDataItemCreator();

    /**
     * Leaves the Parcel's read position where it was.
     */
    public MoocStaticDataItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
