/*
 * Rebuilds MSAttendanceBean from a Parcel through its Parcel constructor and allocates
 * MSAttendanceBean arrays of the requested size when unparceling.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.MSAttendanceBean;

public final class MSAttendanceBeanCreator implements Parcelable.Creator<MSAttendanceBean> {
    @Override
    public MSAttendanceBean createFromParcel(Parcel source) {
        return new MSAttendanceBean(source);
    }

    @Override
    public MSAttendanceBean[] newArray(int size) {
        return new MSAttendanceBean[size];
    }
}
