/*
 * Restores BaseStatisticsBean instances from a Parcel using their Parcel constructor, and supplies
 * empty arrays of the requested length for unparceling.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.BaseStatisticsBean;

public final class BaseStatisticsBeanCreator implements Parcelable.Creator<BaseStatisticsBean> {
    @Override
    public BaseStatisticsBean createFromParcel(Parcel source) {
        return new BaseStatisticsBean(source);
    }

    @Override
    public BaseStatisticsBean[] newArray(int size) {
        return new BaseStatisticsBean[size];
    }
}
