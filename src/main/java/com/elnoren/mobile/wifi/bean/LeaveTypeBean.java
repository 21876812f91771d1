/*
 * Holds an int type, a tname string and a number, and serialises them through a Parcel in the
 * order int, String, int.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.LeaveTypeBeanCreator;

public class LeaveTypeBean implements Parcelable {
    public static final Parcelable.Creator<LeaveTypeBean> CREATOR = new LeaveTypeBeanCreator();

    private int type;
    private String tname;
    private int number;

    public LeaveTypeBean() {
    }

    /**
     * Reads the values back in the same order writeToParcel writes them. LeaveTypeParams rebuilds
     * lists of these through LeaveTypeBean.CREATOR.
     */
    public LeaveTypeBean(Parcel in) {
        type = in.readInt();
        tname = in.readString();
        number = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(tname);
        dest.writeInt(number);
    }
}
