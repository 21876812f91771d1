/*
 * Parcelable.Creator for BaseStatisticsDataParams that builds each instance from a Parcel and
 * returns arrays of the requested size for the framework to fill.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.BaseStatisticsDataParams;

public final class BaseStatisticsDataParamsCreator implements Parcelable.Creator<BaseStatisticsDataParams> {
    @Override
    public BaseStatisticsDataParams createFromParcel(Parcel source) {
        return new BaseStatisticsDataParams(source);
    }

    @Override
    public BaseStatisticsDataParams[] newArray(int size) {
        return new BaseStatisticsDataParams[size];
    }
}
