/*
 * Rebuilds ASBundleParams from a Parcel through its Parcel constructor and provides sized arrays,
 * as Parcelable.Creator requires.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.ASBundleParams;

public final class ASBundleParamsCreator implements Parcelable.Creator<ASBundleParams> {
    @Override
    public ASBundleParams createFromParcel(Parcel source) {
        return new ASBundleParams(source);
    }

    @Override
    public ASBundleParams[] newArray(int size) {
        return new ASBundleParams[size];
    }
}
