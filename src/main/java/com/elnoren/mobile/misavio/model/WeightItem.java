/*
 * Pairs a weight item's name with its Proportion and parcels them name first, then the Proportion
 * nested by writeParcelable; CourseWeightItem nests this class the same way.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.WeightItemCreator;

/**
 * A weight item (作业, 考试, ...) with its proportion.
 */
public class WeightItem implements Parcelable {
    public static final Parcelable.Creator<WeightItem> CREATOR = new WeightItemCreator();

    private String name;

    private Proportion proportion;

    /**
     * The read order must follow writeToParcel; Proportion's class loader lets readParcelable find
     * the nested class by the name written into the parcel.
     */
    public WeightItem(Parcel in) {
        name = in.readString();
        proportion = in.readParcelable(Proportion.class.getClassLoader());
    }

    public Proportion getProportion() {
        return proportion;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(proportion, flags);
    }
}
