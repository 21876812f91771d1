/*
 * Turns a Parcel back into RemindInfo through its Parcel constructor, and creates RemindInfo
 * arrays of the given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.RemindInfo;

public final class RemindInfoCreator implements Parcelable.Creator<RemindInfo> {
    @Override
    public RemindInfo createFromParcel(Parcel source) {
        return new RemindInfo(source);
    }

    @Override
    public RemindInfo[] newArray(int size) {
        return new RemindInfo[size];
    }
}
