/*
 * Restores PunchErrorBean from a Parcel using its Parcel constructor and supplies typed arrays of
 * a given size for unparceling.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchErrorBean;

public final class PunchErrorBeanCreator implements Parcelable.Creator<PunchErrorBean> {
    @Override
    public PunchErrorBean createFromParcel(Parcel source) {
        return new PunchErrorBean(source);
    }

    @Override
    public PunchErrorBean[] newArray(int size) {
        return new PunchErrorBean[size];
    }
}
