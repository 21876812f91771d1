/*
 * Restores DailyListBean from a Parcel using its Parcel constructor and supplies typed arrays of a
 * given size for unparceling.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.DailyListBean;

public final class DailyListBeanCreator implements Parcelable.Creator<DailyListBean> {
    @Override
    public DailyListBean createFromParcel(Parcel source) {
        return new DailyListBean(source);
    }

    @Override
    public DailyListBean[] newArray(int size) {
        return new DailyListBean[size];
    }
}
