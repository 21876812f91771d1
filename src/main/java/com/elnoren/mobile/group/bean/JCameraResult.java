/*
 * Carries the camera screen's result back to its caller: the mode it ran in and the URIs of the
 * images taken. writeToParcel writes the mode and then the typed URI list, and the Parcel
 * constructor reads them in that same order.
 */
package com.elnoren.mobile.group.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the camera screen hands back: its mode and the images taken.
 */
public class JCameraResult implements Parcelable {
    public static final Creator<JCameraResult> CREATOR = new Creator<JCameraResult>() {
        @Override
        public JCameraResult createFromParcel(Parcel in) {
            return new JCameraResult(in);
        }

        @Override
        public JCameraResult[] newArray(int size) {
            return new JCameraResult[size];
        }
    };

    private final int optMode;
    private final List<Uri> imageUris;

    public JCameraResult(int optMode, List<Uri> imageUris) {
        this.optMode = optMode;
        this.imageUris = imageUris;
    }

    protected JCameraResult(Parcel in) {
        optMode = in.readInt();
        // The list is created here before readTypedList fills it, so an unparcelled result always
        // has a non-null list. A result built with the public constructor holds whatever list it
        // was given.
        imageUris = new ArrayList<>();
        in.readTypedList(imageUris, Uri.CREATOR);
    }

    public int getOptMode() {
        return optMode;
    }

    public List<Uri> getImageUris() {
        return imageUris;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optMode);
        dest.writeTypedList(imageUris);
    }
}
