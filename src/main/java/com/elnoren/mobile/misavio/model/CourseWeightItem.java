package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.CourseWeightItemCreator;

/**
 * One grade weight row: the weight item it stands for.
 */
public class CourseWeightItem implements Parcelable {
    public static final Parcelable.Creator<CourseWeightItem> CREATOR = new CourseWeightItemCreator();

    private WeightItem weightItem;

    public CourseWeightItem(Parcel in) {
        weightItem = in.readParcelable(WeightItem.class.getClassLoader());
    }

    public WeightItem getWeightItem() {
        return weightItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(weightItem, flags);
    }
}
