package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.PhraseBeanCreator;

public class PhraseBean implements Parcelable {
    public static final Parcelable.Creator<PhraseBean> CREATOR = new PhraseBeanCreator();

    public PhraseBean() {
    }

    public PhraseBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
