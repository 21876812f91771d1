/*
 * Turns a Parcel back into OutParams through its Parcel constructor, and creates OutParams arrays
 * of the given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.OutParams;

public final class OutParamsCreator implements Parcelable.Creator<OutParams> {
    @Override
    public OutParams createFromParcel(Parcel source) {
        return new OutParams(source);
    }

    @Override
    public OutParams[] newArray(int size) {
        return new OutParams[size];
    }
}
