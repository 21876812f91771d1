/*
 * Carries the outcome of a face capture as a Parcelable: the saved image path, plus a face
 * rectangle that FaceDetectionActivity fills in and FaceDetectorActivity2 leaves null.
 */
package com.elnoren.facedetection;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.facedetect.CollectResultCreator;

/**
 * The outcome of a face collection: the saved image's path and, where the detector gave one, the
 * face's rectangle on screen.
 */
public class CollectResult implements Parcelable {
    public static final Parcelable.Creator<CollectResult> CREATOR = new CollectResultCreator();

    public String imagePath;
    public RectF faceRect;

    public CollectResult(String imagePath, RectF faceRect) {
        this.imagePath = imagePath;
        this.faceRect = faceRect;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, path then rectangle; changing one
     * order without the other mixes them up.
     */
    public CollectResult(Parcel in) {
        imagePath = in.readString();
        // A null rectangle written by writeParcelable reads back as null.
        faceRect = in.readParcelable(RectF.class.getClassLoader());
    }

    public String getImagePath() {
        return imagePath;
    }

    public RectF getFaceRect() {
        return faceRect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeParcelable(faceRect, flags);
    }
}
