/*
 * Parcelable.Creator for DepartmentBean that reads each instance from a Parcel and allocates
 * arrays of the requested size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.DepartmentBean;

public final class DepartmentBeanCreator implements Parcelable.Creator<DepartmentBean> {
    @Override
    public DepartmentBean createFromParcel(Parcel source) {
        return new DepartmentBean(source);
    }

    @Override
    public DepartmentBean[] newArray(int size) {
        return new DepartmentBean[size];
    }
}
