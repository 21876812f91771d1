/*
 * Carries a PunchRecordListBean payload and the inherited success flag across a Parcel, and
 * overrides the success accessors to use the inherited field directly. The parcel layout is data
 * followed by one success byte.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.PunchRecordResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchRecordListBean;

public class PunchRecordResponse extends WiFiBaseResponse {
    public static final Parcelable.Creator<PunchRecordResponse> CREATOR = new PunchRecordResponseCreator();


    public PunchRecordResponse() {
    }

    public PunchRecordListBean data;

    /**
     * Never returns null: when data is unset it is filled with a new, empty PunchRecordListBean,
     * which later reads return too.
     */
    public PunchRecordListBean getData() {
        if (data == null) {
            data = new PunchRecordListBean();
        }
        return data;
    }

    public void setData(PunchRecordListBean data) {
        this.data = data;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        // Writes 1 for true and 0 for false; the Parcel constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    /**
     * Data and the success flag cross the parcel, in the same layout as writeToParcel.
     */
    public PunchRecordResponse(Parcel in) {
        this.data = in.readParcelable(PunchRecordListBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
