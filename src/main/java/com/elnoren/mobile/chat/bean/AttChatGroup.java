package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A chat group picked as a notice receiver (receiver type 4). */
public class AttChatGroup implements Parcelable {
    public static final Parcelable.Creator<AttChatGroup> CREATOR = new Parcelable.Creator<AttChatGroup>() {
        @Override
        public AttChatGroup createFromParcel(Parcel in) {
            AttChatGroup group = new AttChatGroup();
            group.groupId = in.readString();
            group.name = in.readString();
            return group;
        }

        @Override
        public AttChatGroup[] newArray(int size) {
            return new AttChatGroup[size];
        }
    };

    public String groupId;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
    }
}
