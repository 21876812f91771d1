/*
 * Wraps a list of Wi-Fi entries so the whole list can travel in one Parcel. Each element is
 * written and rebuilt by WiFiBean's own parcel code.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.WiFiListBeanCreator;

import java.util.List;

public class WiFiListBean implements Parcelable {
    public static final Parcelable.Creator<WiFiListBean> CREATOR = new WiFiListBeanCreator();

    private List<WiFiBean> wifiList;

    public WiFiListBean() {
    }

    public WiFiListBean(Parcel in) {
        // A list written as null comes back null here rather than as an empty list.
        wifiList = in.createTypedArrayList(WiFiBean.CREATOR);
    }

    public List<WiFiBean> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WiFiBean> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(wifiList);
    }
}
