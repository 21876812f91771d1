/*
 * Carries no fields: writeToParcel writes nothing and the Parcel constructor reads nothing, so an
 * instance rebuilt from a Parcel is just a new empty object.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.CacheNoteInfoCreator;

public class CacheNoteInfo implements Parcelable {
    public static final Parcelable.Creator<CacheNoteInfo> CREATOR = new CacheNoteInfoCreator();

    public CacheNoteInfo() {
    }

    public CacheNoteInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
