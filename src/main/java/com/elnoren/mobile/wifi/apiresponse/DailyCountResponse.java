/*
 * Carries a CountBean payload and the inherited success flag across an Android Parcel;
 * writeToParcel and the Parcel constructor share one layout, data first and then the flag as a
 * single byte, so both sides must change together.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.DailyCountResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.CountBean;

public class DailyCountResponse extends WiFiBaseResponse {
    public static final Parcelable.Creator<DailyCountResponse> CREATOR = new DailyCountResponseCreator();


    public DailyCountResponse(){}

    public CountBean data;

    /**
     * Never returns null: an empty response gets a new CountBean on first read, and that bean is
     * kept for later reads until setData replaces it.
     */
    public CountBean getData() {
        if (data==null){
            data=new CountBean();
        }
        return data;
    }

    public void setData(CountBean data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public DailyCountResponse(Parcel in) {
        this.data = in.readParcelable(CountBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
