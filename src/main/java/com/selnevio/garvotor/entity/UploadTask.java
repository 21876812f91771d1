/*
 * Parcelable with no fields: the Parcel constructor reads nothing and writeToParcel writes
 * nothing, so UploadTaskCreator rebuilds it empty on the other side.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.UploadTaskCreator;

public class UploadTask implements Parcelable {
    public static final Parcelable.Creator<UploadTask> CREATOR = new UploadTaskCreator();

    public UploadTask() {
    }

    public UploadTask(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
