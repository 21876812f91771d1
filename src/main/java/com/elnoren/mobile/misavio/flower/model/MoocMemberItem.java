/*
 * No state crosses the Parcel: both sides of the parceling are empty, and the one constructor
 * takes a Parcel yet reads nothing from it.
 */
package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.flower.parcel.MoocMemberItemCreator;

/**
 * A MOOC member row, made only by its parcel creator.
 */
public class MoocMemberItem implements Parcelable {
    public static final Parcelable.Creator<MoocMemberItem> CREATOR = new MoocMemberItemCreator();

    public MoocMemberItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
