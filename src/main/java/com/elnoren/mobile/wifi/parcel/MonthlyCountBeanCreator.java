/*
 * Parcelable.Creator for MonthlyCountBean that reads each instance back from a Parcel and provides
 * new arrays of the requested length.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.MonthlyCountBean;

public final class MonthlyCountBeanCreator implements Parcelable.Creator<MonthlyCountBean> {
    @Override
    public MonthlyCountBean createFromParcel(Parcel source) {
        return new MonthlyCountBean(source);
    }

    @Override
    public MonthlyCountBean[] newArray(int size) {
        return new MonthlyCountBean[size];
    }
}
