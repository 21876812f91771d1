/*
 * Pairs a title string with an int icon for one header entry. It can be built directly or rebuilt
 * from a Parcel, and both paths fill the same two final fields.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.HeaderItemCreator;

/**
 * One shortcut of the course home's header: its title and icon.
 */
public class HeaderItem implements Parcelable {
    public static final Parcelable.Creator<HeaderItem> CREATOR = new HeaderItemCreator();

    private final String title;
    private final int icon;

    public HeaderItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * Reads title before icon, the order writeToParcel writes them, so the two stay matched.
     */
    public HeaderItem(Parcel in) {
        title = in.readString();
        icon = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(icon);
    }
}
