/*
 * Parcelable.Creator for PunchRecord that reads each record from a Parcel and allocates
 * PunchRecord arrays of the requested size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchRecord;

public final class PunchRecordCreator implements Parcelable.Creator<PunchRecord> {
    @Override
    public PunchRecord createFromParcel(Parcel source) {
        return new PunchRecord(source);
    }

    @Override
    public PunchRecord[] newArray(int size) {
        return new PunchRecord[size];
    }
}
