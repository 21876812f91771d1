package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.ElnorenPairCreator;

/**
 * Two texts that belong together, such as a commenter and a comment, or a position and a mark.
 */
public class ElnorenPair implements Parcelable {
    public static final Parcelable.Creator<ElnorenPair> CREATOR = new ElnorenPairCreator();

    public String first;
    public String second;

    public ElnorenPair() {
    }

    public ElnorenPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public ElnorenPair(Parcel in) {
        first = in.readString();
        second = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
    }
}
