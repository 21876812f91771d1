/*
 * Passes a group's id between screens as a Parcelable whose parcel holds only that string.
 */
package com.elnoren.mobile.group.branch;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.listeners.GroupIdCreator;

/**
 * A group's id, handed between screens.
 */
public class GroupId implements Parcelable {
    public static final Parcelable.Creator<GroupId> CREATOR = new GroupIdCreator();

    private String id;

    /**
     * Reads the one string writeToParcel writes, so any new field must be written and read in the
     * same order.
     */
    public GroupId(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
