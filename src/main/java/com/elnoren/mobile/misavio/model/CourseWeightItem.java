/*
 * Pairs one WeightItem with its list of Config entries and parcels them in a fixed order, the
 * config list first and then the weight item, so that CourseWeight can nest a list of these.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

import app.misavio.model.parcel.CourseWeightItemCreator;

/**
 * One grade weight row: the weight item it stands for and its configuration entries.
 */
public class CourseWeightItem implements Parcelable {
    public static final Parcelable.Creator<CourseWeightItem> CREATOR = new CourseWeightItemCreator();

    private List<Config> configs;

    private WeightItem weightItem;

    public CourseWeightItem(Parcel in) {
        configs = in.createTypedArrayList(Config.CREATOR);
        // readParcelable needs WeightItem's class loader to find the class named in the parcel;
        // this read must stay after the config list, because writeToParcel writes them in that
        // order.
        weightItem = in.readParcelable(WeightItem.class.getClassLoader());
    }

    public WeightItem getWeightItem() {
        return weightItem;
    }

    public List<Config> getConfigs() {
        return configs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(configs);
        dest.writeParcelable(weightItem, flags);
    }
}
