package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.SyncClassRoomResponseCreator;
import app.misavio.model.parcel.SyncClazzRoomCreator;

/**
 * The answer to syncing a course's classes to the class room, with each synced class (SyncClazzRoom).
 */
public class SyncClassRoomResponse implements Parcelable {
    public static final Parcelable.Creator<SyncClassRoomResponse> CREATOR = new SyncClassRoomResponseCreator();

    public SyncClassRoomResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class SyncClazzRoom implements Parcelable {
        public static final Parcelable.Creator<SyncClazzRoom> CREATOR = new SyncClazzRoomCreator();

        public SyncClazzRoom(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
