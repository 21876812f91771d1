/*
 * Parcelable.Creator for StatisticsParams that rebuilds each instance from a Parcel and allocates
 * typed arrays of the requested size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.StatisticsParams;

public final class StatisticsParamsCreator implements Parcelable.Creator<StatisticsParams> {
    @Override
    public StatisticsParams createFromParcel(Parcel source) {
        return new StatisticsParams(source);
    }

    @Override
    public StatisticsParams[] newArray(int size) {
        return new StatisticsParams[size];
    }
}
