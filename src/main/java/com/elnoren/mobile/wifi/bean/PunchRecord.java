/*
 * Holds one clock-in entry for a user, including where it was made and on which Wi-Fi network, and
 * carries it between Android components through a Parcel. The Parcel constructor and writeToParcel
 * go over the same seven fields in the same order, and that order is the object's only wire
 * format.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.PunchRecordCreator;

public class PunchRecord implements Parcelable {
    public static final Parcelable.Creator<PunchRecord> CREATOR = new PunchRecordCreator();

    private String uid;
    private String uname;
    private int duty;
    private long clockinDate;
    private String clockinAddress;
    private String wifiName;
    private String wifiMac;

    public PunchRecord() {
    }

    /**
     * Reads strings, an int, a long, then more strings. Any change here must be made the same way
     * in writeToParcel, or every later field is read from the wrong position.
     */
    public PunchRecord(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        duty = in.readInt();
        clockinDate = in.readLong();
        clockinAddress = in.readString();
        wifiName = in.readString();
        wifiMac = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getDuty() {
        return duty;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public long getClockinDate() {
        return clockinDate;
    }

    public void setClockinDate(long clockinDate) {
        this.clockinDate = clockinDate;
    }

    public String getClockinAddress() {
        return clockinAddress;
    }

    public void setClockinAddress(String clockinAddress) {
        this.clockinAddress = clockinAddress;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the layout: duty is written as an int before clockinDate as a
        // long. Swapping them on only one side misaligns everything the reader takes after that
        // point.
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeInt(duty);
        dest.writeLong(clockinDate);
        dest.writeString(clockinAddress);
        dest.writeString(wifiName);
        dest.writeString(wifiMac);
    }
}
