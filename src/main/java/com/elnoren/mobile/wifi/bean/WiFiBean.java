/*
 * Holds a Wi-Fi network's name and MAC address and passes them through a Parcel, writing and
 * reading the name first and the address second.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.WiFiBeanCreator;
import app.attendance.util.DateUtil;

public class WiFiBean implements Parcelable {
    public static final Parcelable.Creator<WiFiBean> CREATOR = new WiFiBeanCreator();

    private String wifiName;
    /**
     * Kept exactly as it was set; only getWifiMacAddressString applies formatting.
     */
    private String wifiMacAddress;

    public WiFiBean() {
    }

    public WiFiBean(Parcel in) {
        wifiName = in.readString();
        wifiMacAddress = in.readString();
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    /** The MAC address as the punch screen compares it: lower case, colon-separated. */
    public String getWifiMacAddressString() {
        // Formats on every call with no caching. The stored value, and what writeToParcel sends,
        // stay in raw form.
        return DateUtil.formatMacAddress(wifiMacAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiName);
        dest.writeString(wifiMacAddress);
    }
}
