/*
 * Carries a point total across Android components as one int in a Parcel: writeToParcel writes it,
 * and the Parcel constructor, the only constructor, reads it back.
 */
package com.elnoren.mobile.main.branch.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.user.remote.IntegralCreator;

/**
 * The user's points.
 */
public class Integral implements Parcelable {
    public static final Parcelable.Creator<Integral> CREATOR = new IntegralCreator();

    private int totalPoints;

    /**
     * Must read exactly what writeToParcel writes, one int.
     */
    public Integral(Parcel in) {
        totalPoints = in.readInt();
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPoints);
    }
}
