package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.ConfigCreator;

/**
 * A configuration entry of a grade weight item: its name, shown as a link, and its description.
 */
public class Config implements Parcelable {
    public static final Parcelable.Creator<Config> CREATOR = new ConfigCreator();

    private String name;
    private String content;

    public Config(Parcel in) {
        name = in.readString();
        content = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
    }
}
