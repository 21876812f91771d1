/*
 * Carries a MonthlyCountBean payload and the inherited success flag across a Parcel. writeToParcel
 * puts data first and the flag as one byte, and the Parcel constructor must read them back in that
 * order or the fields would be misaligned.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.MonthlyCountResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.MonthlyCountBean;

public class MonthlyCountResponse extends WiFiBaseResponse {
    public static final Parcelable.Creator<MonthlyCountResponse> CREATOR = new MonthlyCountResponseCreator();

    public MonthlyCountResponse() {
    }

    public MonthlyCountBean data;

    /**
     * The first read on an empty response creates and keeps a MonthlyCountBean, so this never
     * returns null.
     */
    public MonthlyCountBean getData() {
        if (data == null) {
            data = new MonthlyCountBean();
        }
        return data;
    }

    public void setData(MonthlyCountBean data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads exactly what writeToParcel writes, the data parcelable and the success flag.
     */
    public MonthlyCountResponse(Parcel in) {
        this.data = in.readParcelable(MonthlyCountBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
