package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.flower.parcel.MoocParamCreator;

/**
 * A MOOC parameter set, made only by its parcel creator.
 */
public class MoocParam implements Parcelable {
    public static final Parcelable.Creator<MoocParam> CREATOR = new MoocParamCreator();

    public MoocParam(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
