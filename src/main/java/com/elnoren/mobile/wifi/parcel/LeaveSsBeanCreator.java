/*
 * Parcelable.Creator for LeaveSsBean that reads each instance from a Parcel and allocates
 * LeaveSsBean arrays of the requested size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeaveSsBean;

public final class LeaveSsBeanCreator implements Parcelable.Creator<LeaveSsBean> {
    @Override
    public LeaveSsBean createFromParcel(Parcel source) {
        return new LeaveSsBean(source);
    }

    @Override
    public LeaveSsBean[] newArray(int size) {
        return new LeaveSsBean[size];
    }
}
