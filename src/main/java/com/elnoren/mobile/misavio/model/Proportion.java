/*
 * Wraps one mutable string value and carries it through a Parcel with a single writeString and
 * readString. WeightItem nests it through writeParcelable and readParcelable.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.ProportionCreator;

/**
 * The share a weight item takes, as the text the teacher picked.
 */
public class Proportion implements Parcelable {
    public static final Parcelable.Creator<Proportion> CREATOR = new ProportionCreator();

    private String value;

    public Proportion(Parcel in) {
        value = in.readString();
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes this instance only; a copy already written to a Parcel keeps the old text.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
