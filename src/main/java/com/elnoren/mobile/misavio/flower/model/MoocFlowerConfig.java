/*
 * Instances carry no data through a Parcel: writeToParcel writes nothing, and the Parcel
 * constructor, the only constructor, reads nothing.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.flower.parcel.MoocFlowerConfigCreator;

/**
 * A MOOC flower setting, made only by its parcel creator.
 */
public class MoocFlowerConfig implements Parcelable {
    public static final Parcelable.Creator<MoocFlowerConfig> CREATOR = new MoocFlowerConfigCreator();

    /**
     * Leaves the Parcel's read position unchanged.
     */
    public MoocFlowerConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
