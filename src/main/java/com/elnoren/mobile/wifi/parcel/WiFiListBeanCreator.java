/*
 * Parcelable creator that reconstructs WiFiListBean from a Parcel and returns new WiFiListBean
 * arrays of the requested length.
 */
package com.elnoren.mobile.wifi.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiListBean;

public final class WiFiListBeanCreator implements Parcelable.Creator<WiFiListBean> {
    @Override
    public WiFiListBean createFromParcel(Parcel source) {
        return new WiFiListBean(source);
    }

    @Override
    public WiFiListBean[] newArray(int size) {
        return new WiFiListBean[size];
    }
}
