/*
 * Carries one recommended group's id and name through a Parcel. createFromParcel reads the two
 * strings in the order writeToParcel writes them, groupId first.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group recommended among the dynamics; a tap opens its topics.
 */
public class DynamicRecommend implements Parcelable {
    public static final Creator<DynamicRecommend> CREATOR = new Creator<DynamicRecommend>() {
        @Override
        public DynamicRecommend createFromParcel(Parcel in) {
            DynamicRecommend recommend = new DynamicRecommend();
            // The order must match writeToParcel. Reading the name first would put the group's
            // name into groupId.
            recommend.groupId = in.readString();
            recommend.groupName = in.readString();
            return recommend;
        }

        @Override
        public DynamicRecommend[] newArray(int size) {
            return new DynamicRecommend[size];
        }
    };

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
    }
}
