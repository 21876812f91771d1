/*
 * Holds a class-room sync reply: a result code, a success message, an error message and a list of
 * synced classes, each a SyncClazzRoom with public clazzId and name. Both the outer and the nested
 * class are Parcelable, with CREATOR set to an instance of their own creator class.
 */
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

    private int result;
    private String msg;
    private String errorMsg;
    private java.util.List<SyncClazzRoom> data;

    public SyncClassRoomResponse(Parcel in) {
    }

    public int getResult() {
        return result;
    }

    /**
     * Picks the message by result: result 1 returns msg, and any other value, say 0 or -1, returns
     * errorMsg, so a caller can show one text without checking which field the server filled.
     */
    public String getMsg() {
        return result == 1 ? msg : errorMsg;
    }

    public java.util.List<SyncClazzRoom> getData() {
        return data;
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

        public String clazzId;
        public String name;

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
