package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;

/**
 * A folder of a group's topics: its name, how many topics it holds and how many of them the user
 * has not read. It travels in a parcel as its JSON.
 */
public class TopicFolder implements Parcelable {
    public static final Creator<TopicFolder> CREATOR = new Creator<TopicFolder>() {
        @Override
        public TopicFolder createFromParcel(Parcel in) {
            return GsonHolder.get().fromJson(in.readString(), TopicFolder.class);
        }

        @Override
        public TopicFolder[] newArray(int size) {
            return new TopicFolder[size];
        }
    };

    private String id;
    private String name;
    private int count;
    private int unReadCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.get().toJson(this));
    }

    @Override
    public String toString() {
        return name;
    }
}
