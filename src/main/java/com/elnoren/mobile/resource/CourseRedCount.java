package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.CourseRedCountCreator;

/**
 * A parcelable record the resource library passes between screens; the tree names no fields of it.
 */
public class CourseRedCount implements Parcelable {
    public static final Creator<CourseRedCount> CREATOR = new CourseRedCountCreator();

    public CourseRedCount() {
    }

    public CourseRedCount(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
