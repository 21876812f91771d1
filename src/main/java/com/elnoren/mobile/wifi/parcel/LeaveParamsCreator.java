/*
 * Reconstructs LeaveParams from a Parcel through its Parcel constructor and provides typed arrays
 * of the given size for unparceling.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeaveParams;

public final class LeaveParamsCreator implements Parcelable.Creator<LeaveParams> {
    @Override
    public LeaveParams createFromParcel(Parcel source) {
        return new LeaveParams(source);
    }

    @Override
    public LeaveParams[] newArray(int size) {
        return new LeaveParams[size];
    }
}
