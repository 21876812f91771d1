/*
 * Has no state to move: nothing is written to the Parcel or read from it, so a PreviewItem passed
 * through one arrives as a fresh empty object.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.PreviewItemCreator;

public class PreviewItem implements Parcelable {
    public static final Parcelable.Creator<PreviewItem> CREATOR = new PreviewItemCreator();

    public PreviewItem() {
    }

    public PreviewItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
