/*
 * Parcelable holder for a lesson topic: its group and topic ids, a type and sfbt. All fields are
 * read-only through getters. The CREATOR rebuilds an object by reading the fields in the same
 * order writeToParcel writes them.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The topic behind a lesson activity of type "5": its group (xzid), the topic (htid), and whether
 * it opens as a comment panel (sfbt 1).
 */
public class ActiveTopic implements Parcelable {
    /**
     * The reads must follow writeToParcel's order (two strings, then two ints). Otherwise the
     * values land in the wrong fields.
     */
    public static final Creator<ActiveTopic> CREATOR = new Creator<ActiveTopic>() {
        @Override
        public ActiveTopic createFromParcel(Parcel in) {
            ActiveTopic topic = new ActiveTopic();
            topic.xzid = in.readString();
            topic.htid = in.readString();
            topic.type = in.readInt();
            topic.sfbt = in.readInt();
            return topic;
        }

        @Override
        public ActiveTopic[] newArray(int size) {
            return new ActiveTopic[size];
        }
    };

    private String xzid;
    private String htid;
    /**
     * Parcelled with the rest but not described by the class comment; read it through getType.
     */
    private int type;
    private int sfbt;

    public String getXzid() {
        return xzid;
    }

    public String getHtid() {
        return htid;
    }

    public int getType() {
        return type;
    }

    public int getSfbt() {
        return sfbt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xzid);
        dest.writeString(htid);
        dest.writeInt(type);
        dest.writeInt(sfbt);
    }
}
