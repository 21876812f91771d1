/*
 * Has no fields to carry: nothing is written to the Parcel or read back from it, so a copy taken
 * through a Parcel is a fresh empty instance.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.MajorResourceCreator;

public class MajorResource implements Parcelable {
    public static final Parcelable.Creator<MajorResource> CREATOR = new MajorResourceCreator();

    public MajorResource() {
    }

    public MajorResource(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
