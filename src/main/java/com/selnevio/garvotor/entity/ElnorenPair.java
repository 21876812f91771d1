package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.ElnorenPairCreator;

public class ElnorenPair implements Parcelable {
    public static final Parcelable.Creator<ElnorenPair> CREATOR = new ElnorenPairCreator();

    public ElnorenPair() {
    }

    public ElnorenPair(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
