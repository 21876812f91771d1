/*
 * Parcelable creator for LeaveTypeParams that builds each instance from a Parcel and returns typed
 * arrays of a given size for the framework to fill.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

public final class LeaveTypeParamsCreator implements Parcelable.Creator<LeaveTypeParams> {
    @Override
    public LeaveTypeParams createFromParcel(Parcel source) {
        return new LeaveTypeParams(source);
    }

    @Override
    public LeaveTypeParams[] newArray(int size) {
        return new LeaveTypeParams[size];
    }
}
