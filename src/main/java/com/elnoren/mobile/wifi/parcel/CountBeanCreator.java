/*
 * Turns a Parcel back into a CountBean through its Parcel constructor, and creates CountBean
 * arrays of the given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.CountBean;

public final class CountBeanCreator implements Parcelable.Creator<CountBean> {
    @Override
    public CountBean createFromParcel(Parcel source) {
        return new CountBean(source);
    }

    @Override
    public CountBean[] newArray(int size) {
        return new CountBean[size];
    }
}
