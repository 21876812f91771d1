/*
 * Parcelable.Creator for WiFiMacBean that reads each instance from a Parcel and allocates
 * WiFiMacBean arrays of the requested size.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiMacBean;

public final class WiFiMacBeanCreator implements Parcelable.Creator<WiFiMacBean> {
    @Override
    public WiFiMacBean createFromParcel(Parcel source) {
        return new WiFiMacBean(source);
    }

    @Override
    public WiFiMacBean[] newArray(int size) {
        return new WiFiMacBean[size];
    }
}
