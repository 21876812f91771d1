/*
 * Carries a WiFiListBean payload and the inherited success flag across a Parcel, and overrides the
 * success accessors to read and write the inherited field directly. The parcel layout is data,
 * then one success byte.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.WiFiListBeanResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiListBean;

public class WiFiListBeanResponse extends WiFiBaseResponse {
    public static final Parcelable.Creator<WiFiListBeanResponse> CREATOR = new WiFiListBeanResponseCreator();

    public WiFiListBeanResponse() {
    }

    public WiFiListBean data;

    /**
     * Never returns null: an unset payload is replaced by a new, empty WiFiListBean that is
     * stored, so the same object comes back on later calls.
     */
    public WiFiListBean getData() {
        if (data==null){
            data=new WiFiListBean();
        }
        return data;
    }

    public void setData(WiFiListBean data) {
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
     * Mirrors writeToParcel: data, read with WiFiListBean's class loader, then the success flag.
     */
    public WiFiListBeanResponse(Parcel in) {
        this.data = in.readParcelable(WiFiListBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
