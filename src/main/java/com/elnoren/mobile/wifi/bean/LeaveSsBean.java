/*
 * Adds a leaveType string to the statistics entry it extends and appends it after the seven
 * inherited values in the parcel.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.LeaveSsBeanCreator;

public class LeaveSsBean extends BaseStatisticsBean {
    public static final Parcelable.Creator<LeaveSsBean> CREATOR = new LeaveSsBeanCreator();

    private String leaveType;

    public LeaveSsBean() {
    }

    public LeaveSsBean(Parcel in) {
        // The base fields are read first, matching super.writeToParcel running before
        // writeString(leaveType).
        super(in);
        leaveType = in.readString();
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(leaveType);
    }
}
