package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.SubjectResourceCreator;

public class SubjectResource implements Parcelable {
    public static final Parcelable.Creator<SubjectResource> CREATOR = new SubjectResourceCreator();

    public SubjectResource() {
    }

    public SubjectResource(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
