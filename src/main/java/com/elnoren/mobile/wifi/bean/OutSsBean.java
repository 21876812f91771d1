/*
 * A statistics entry that adds no fields of its own, so its parcel layout is exactly the base
 * class's seven values.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OutSsBean extends BaseStatisticsBean {
    /**
     * createFromParcel hands the parcel to the Parcel constructor, and newArray allocates an array
     * of the given size. Typed lists therefore rebuild OutSsBean objects rather than the base
     * type.
     */
    public static final Parcelable.Creator<OutSsBean> CREATOR = new Parcelable.Creator<OutSsBean>() {
        @Override
        public OutSsBean createFromParcel(Parcel source) {
            return new OutSsBean(source);
        }

        @Override
        public OutSsBean[] newArray(int size) {
            return new OutSsBean[size];
        }
    };


    public OutSsBean() {
    }

    public OutSsBean(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
