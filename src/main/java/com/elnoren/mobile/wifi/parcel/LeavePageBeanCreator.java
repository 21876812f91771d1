/*
 * Parcelable creator that rebuilds LeavePageBean from a Parcel and returns new LeavePageBean
 * arrays of the requested length.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeavePageBean;

public final class LeavePageBeanCreator implements Parcelable.Creator<LeavePageBean> {
    @Override
    public LeavePageBean createFromParcel(Parcel source) {
        return new LeavePageBean(source);
    }

    @Override
    public LeavePageBean[] newArray(int size) {
        return new LeavePageBean[size];
    }
}
