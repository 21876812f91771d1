/*
 * Carries a DailyListBean payload and the inherited success flag across an Android Parcel, and
 * overrides the success getter and setter to use the inherited field directly. The parcel layout
 * is data, then one success byte, and the Parcel constructor reads them back in that same order.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.DailyDetailsResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.DailyListBean;

public class DailyDetailsResponse extends WiFiBaseResponse {

    public static final Parcelable.Creator<DailyDetailsResponse> CREATOR = new DailyDetailsResponseCreator();


    public DailyListBean data;

    public DailyDetailsResponse() {
    }

    /**
     * Lazily creates an empty DailyListBean and stores it in data, so callers can read the payload
     * without a null check.
     */
    public DailyListBean getData() {
        if (data==null) {
            data = new DailyListBean();
        }
        return data;
    }

    public void setData(DailyListBean data) {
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
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads data and the success flag, mirroring writeToParcel.
     */
    public DailyDetailsResponse(Parcel in) {
        this.data = in.readParcelable(DailyListBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
