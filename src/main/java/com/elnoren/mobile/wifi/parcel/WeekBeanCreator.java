/*
 * Restores WeekBean from a Parcel using its Parcel constructor, and creates WeekBean arrays of the
 * given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WeekBean;

public final class WeekBeanCreator implements Parcelable.Creator<WeekBean> {
    @Override
    public WeekBean createFromParcel(Parcel source) {
        return new WeekBean(source);
    }

    @Override
    public WeekBean[] newArray(int size) {
        return new WeekBean[size];
    }
}
