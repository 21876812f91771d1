/*
 * Parcels a row of recommended groups as a typed list. Each element is written and read through
 * DynamicRecommend's own parcel code, so the row holds only the count and the elements.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of recommended groups among the dynamics; each group in it is tapped on its own.
 */
public class DynamicRecommendList implements Parcelable {
    public static final Creator<DynamicRecommendList> CREATOR = new Creator<DynamicRecommendList>() {
        @Override
        public DynamicRecommendList createFromParcel(Parcel in) {
            DynamicRecommendList row = new DynamicRecommendList();
            // The new row's list is final and starts empty, so readTypedList fills it with exactly
            // the elements that writeTypedList wrote.
            in.readTypedList(row.list, DynamicRecommend.CREATOR);
            return row;
        }

        @Override
        public DynamicRecommendList[] newArray(int size) {
            return new DynamicRecommendList[size];
        }
    };

    /**
     * This field is final and never null. getList returns this same list, so callers change the
     * row by changing that list.
     */
    private final List<DynamicRecommend> list = new ArrayList<>();

    public List<DynamicRecommend> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
