/*
 * Carries nothing: both Parcel methods are empty, so passing one through a Parcel just produces a
 * new empty NoteResource.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.NoteResourceCreator;

public class NoteResource implements Parcelable {
    public static final Parcelable.Creator<NoteResource> CREATOR = new NoteResourceCreator();

    public NoteResource() {
    }

    public NoteResource(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
