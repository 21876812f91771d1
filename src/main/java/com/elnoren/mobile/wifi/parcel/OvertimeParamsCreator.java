/*
 * Parcelable creator that reconstructs OvertimeParams from a Parcel and returns new OvertimeParams
 * arrays of the requested length.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.OvertimeParams;

public final class OvertimeParamsCreator implements Parcelable.Creator<OvertimeParams> {
    @Override
    public OvertimeParams createFromParcel(Parcel source) {
        return new OvertimeParams(source);
    }

    @Override
    public OvertimeParams[] newArray(int size) {
        return new OvertimeParams[size];
    }
}
