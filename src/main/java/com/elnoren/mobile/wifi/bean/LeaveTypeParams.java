/*
 * Carries two lists, one of LeaveTypeBean objects and one of plain strings, and serialises them
 * through a Parcel. The two lists are independent, and nothing here keeps their lengths or
 * contents in step.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.LeaveTypeParamsCreator;

import java.util.List;

public class LeaveTypeParams implements Parcelable {
    public static final Parcelable.Creator<LeaveTypeParams> CREATOR = new LeaveTypeParamsCreator();

    private List<LeaveTypeBean> leaveTypeList;
    private List<String> leaveTypes;

    public LeaveTypeParams() {
    }

    public LeaveTypeParams(Parcel in) {
        leaveTypeList = in.createTypedArrayList(LeaveTypeBean.CREATOR);
        // Must follow the typed-list read, since writeToParcel writes leaveTypeList before
        // leaveTypes. A null list on either side is read back as null.
        leaveTypes = in.createStringArrayList();
    }

    public List<LeaveTypeBean> getLeaveTypeList() {
        return leaveTypeList;
    }

    public void setLeaveTypeList(List<LeaveTypeBean> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }

    public List<String> getLeaveTypes() {
        return leaveTypes;
    }

    public void setLeaveTypes(List<String> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(leaveTypeList);
        dest.writeStringList(leaveTypes);
    }
}
