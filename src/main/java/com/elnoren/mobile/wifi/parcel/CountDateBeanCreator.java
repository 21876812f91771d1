/*
 * Parcelable creator that reconstructs CountDateBean from a Parcel and returns new CountDateBean
 * arrays of the requested length.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.CountDateBean;

public final class CountDateBeanCreator implements Parcelable.Creator<CountDateBean> {
    @Override
    public CountDateBean createFromParcel(Parcel source) {
        return new CountDateBean(source);
    }

    @Override
    public CountDateBean[] newArray(int size) {
        return new CountDateBean[size];
    }
}
