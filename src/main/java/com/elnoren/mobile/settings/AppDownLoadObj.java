/*
 * Carries an app's name and download address between Android components as a Parcelable, and reads
 * both back from a Parcel in the order they were written.
 */
package com.elnoren.mobile.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.ui.AppDownLoadObjCreator;

/**
 * An app offered as an attachment: its name and where to download it.
 */
public class AppDownLoadObj implements Parcelable {
    /**
     * Android looks up this field by name to rebuild objects of this class from a Parcel.
     */
    public static final Parcelable.Creator<AppDownLoadObj> CREATOR = new AppDownLoadObjCreator();

    private String name;
    private String downloadUrl;

    /**
     * Reads name and then downloadUrl, the same order writeToParcel writes them; swapping either
     * side mixes the two fields up.
     */
    public AppDownLoadObj(Parcel in) {
        name = in.readString();
        downloadUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(downloadUrl);
    }
}
