/*
 * Parcelable row for one site's share of the outside reads: its id, name, icon and read count.
 * There are no setters, so values come in through the parcel constructor and go out through
 * getters.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ExternalReadListInfoCreator;

/**
 * The outside reads of a shared notice through one site, counted.
 */
public class ExternalReadListInfo implements Parcelable {

    public static final Parcelable.Creator<ExternalReadListInfo> CREATOR = new ExternalReadListInfoCreator();

    public ExternalReadListInfo() {
    }

    private int id;
    private String name;
    private String icon;
    private int count;

    /**
     * Fields are read in exactly the order writeToParcel writes them (int, String, String, int);
     * changing one side without the other shifts every later value.
     */
    public ExternalReadListInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        count = in.readInt();
    }

    /** The site (browser type). */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /** How many reads came through the site. */
    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(count);
    }
}
