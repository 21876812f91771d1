/*
 * Carries a single MAC address string through a Parcel without formatting or validation, so the
 * value read back equals the one written, null included.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.WiFiMacBeanCreator;

public class WiFiMacBean implements Parcelable {
    /**
     * Android finds the creator through this public static field's name.
     */
    public static final Parcelable.Creator<WiFiMacBean> CREATOR = new WiFiMacBeanCreator();

    private String mac;

    public WiFiMacBean() {
    }

    public WiFiMacBean(Parcel in) {
        mac = in.readString();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
    }
}
