/*
 * Carries a LeavePageBean payload and the inherited success flag across a Parcel, written as data
 * and then one byte. It declares no no-argument constructor, only the Parcel one.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.LeaveTypeResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.LeavePageBean;

public class LeaveTypeResponse extends WiFiBaseResponse {

    public static final Parcelable.Creator<LeaveTypeResponse> CREATOR = new LeaveTypeResponseCreator();

    public LeavePageBean data;

    /**
     * Never returns null: a missing payload is replaced by a new, empty LeavePageBean that stays
     * in data.
     */
    public LeavePageBean getData() {
        if (data == null) {
            data = new LeavePageBean();
        }
        return data;
    }

    public void setData(LeavePageBean data) {
        this.data = data;
    }

    /**
     * Mirrors writeToParcel, which writes data and the success flag.
     */
    public LeaveTypeResponse(Parcel in) {
        data = in.readParcelable(LeavePageBean.class.getClassLoader());
        success = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
