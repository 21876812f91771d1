/*
 * Holds a uid and uname together with a number and a duration, and serialises them through a
 * Parcel. LeavePageBean stores a list of these.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.LeaveBeanCreator;

public class LeaveBean implements Parcelable {
    public static final Parcelable.Creator<LeaveBean> CREATOR = new LeaveBeanCreator();

    private int uid;
    private String uname;
    private int number;
    /**
     * Stored as a double, so fractional values such as 1.5 are kept as set. It is written with
     * writeDouble and must be read with readDouble.
     */
    private double duration;

    public LeaveBean() {
    }

    /**
     * Reads int, String, int, double, matching writeToParcel.
     */
    public LeaveBean(Parcel in) {
        uid = in.readInt();
        uname = in.readString();
        number = in.readInt();
        duration = in.readDouble();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(uname);
        dest.writeInt(number);
        dest.writeDouble(duration);
    }
}
