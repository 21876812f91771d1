/*
 * Rebuilds WiFiBean from a Parcel through its Parcel constructor, and creates WiFiBean arrays of
 * the given size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiBean;

public final class WiFiBeanCreator implements Parcelable.Creator<WiFiBean> {
    @Override
    public WiFiBean createFromParcel(Parcel source) {
        return new WiFiBean(source);
    }

    @Override
    public WiFiBean[] newArray(int size) {
        return new WiFiBean[size];
    }
}
