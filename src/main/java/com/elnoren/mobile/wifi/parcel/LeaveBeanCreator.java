/*
 * Turns a Parcel back into a LeaveBean through its Parcel constructor, and creates LeaveBean
 * arrays of the given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeaveBean;

public final class LeaveBeanCreator implements Parcelable.Creator<LeaveBean> {
    @Override
    public LeaveBean createFromParcel(Parcel source) {
        return new LeaveBean(source);
    }

    @Override
    public LeaveBean[] newArray(int size) {
        return new LeaveBean[size];
    }
}
