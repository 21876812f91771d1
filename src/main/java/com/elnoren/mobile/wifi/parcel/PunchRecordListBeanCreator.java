/*
 * Rebuilds PunchRecordListBean from a Parcel through its Parcel constructor, and returns empty
 * PunchRecordListBean arrays of the requested length for the framework.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchRecordListBean;

public final class PunchRecordListBeanCreator implements Parcelable.Creator<PunchRecordListBean> {
    @Override
    public PunchRecordListBean createFromParcel(Parcel source) {
        return new PunchRecordListBean(source);
    }

    @Override
    public PunchRecordListBean[] newArray(int size) {
        return new PunchRecordListBean[size];
    }
}
