package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.VoiceNoteItemCreator;

public class VoiceNoteItem implements Parcelable {
    public static final Parcelable.Creator<VoiceNoteItem> CREATOR = new VoiceNoteItemCreator();

    public VoiceNoteItem() {
    }

    public VoiceNoteItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
