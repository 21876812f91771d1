package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.WeightItemCreator;

/**
 * A weight item with its proportion.
 */
public class WeightItem implements Parcelable {
    public static final Parcelable.Creator<WeightItem> CREATOR = new WeightItemCreator();

    private Proportion proportion;

    public WeightItem(Parcel in) {
        proportion = in.readParcelable(Proportion.class.getClassLoader());
    }

    public Proportion getProportion() {
        return proportion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(proportion, flags);
    }
}
