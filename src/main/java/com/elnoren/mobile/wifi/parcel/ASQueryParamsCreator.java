/*
 * Parcelable creator for ASQueryParams that reads it back through the Parcel constructor and
 * allocates typed arrays of a given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.ASQueryParams;

public final class ASQueryParamsCreator implements Parcelable.Creator<ASQueryParams> {
    @Override
    public ASQueryParams createFromParcel(Parcel source) {
        return new ASQueryParams(source);
    }

    @Override
    public ASQueryParams[] newArray(int size) {
        return new ASQueryParams[size];
    }
}
