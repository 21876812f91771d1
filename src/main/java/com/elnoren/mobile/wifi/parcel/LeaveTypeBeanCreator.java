/*
 * Restores LeaveTypeBean from a Parcel using its Parcel constructor and supplies arrays of the
 * requested length, as Parcelable.Creator requires.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeaveTypeBean;

public final class LeaveTypeBeanCreator implements Parcelable.Creator<LeaveTypeBean> {
    @Override
    public LeaveTypeBean createFromParcel(Parcel source) {
        return new LeaveTypeBean(source);
    }

    @Override
    public LeaveTypeBean[] newArray(int size) {
        return new LeaveTypeBean[size];
    }
}
