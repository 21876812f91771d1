/*
 * Wraps a course's list of CourseWeightItem entries so the whole weight table passes through a
 * Parcel as one object; each item is written and read by its own parceling code.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

import app.misavio.model.parcel.CourseWeightCreator;

/**
 * A course's grade weights: its weight items.
 */
public class CourseWeight implements Parcelable {
    public static final Parcelable.Creator<CourseWeight> CREATOR = new CourseWeightCreator();

    private List<CourseWeightItem> items;

    public CourseWeight(Parcel in) {
        // createTypedArrayList builds each entry with CourseWeightItem.CREATOR; a list written as
        // null comes back null, not empty.
        items = in.createTypedArrayList(CourseWeightItem.CREATOR);
    }

    public List<CourseWeightItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
