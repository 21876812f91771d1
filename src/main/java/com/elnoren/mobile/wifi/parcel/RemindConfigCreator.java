/*
 * Parcelable creator that reconstructs RemindConfig from a Parcel and returns new RemindConfig
 * arrays of the requested length.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.RemindConfig;

public final class RemindConfigCreator implements Parcelable.Creator<RemindConfig> {
    @Override
    public RemindConfig createFromParcel(Parcel source) {
        return new RemindConfig(source);
    }

    @Override
    public RemindConfig[] newArray(int size) {
        return new RemindConfig[size];
    }
}
