/*
 * Carries a punch result across a Parcel: a message string declared here, a PunchErrorBean payload
 * and the inherited success flag. There is no no-argument constructor, only the Parcel one.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.PunchResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchErrorBean;

public class PunchResponse extends WiFiBaseResponse {

    public static final Parcelable.Creator<PunchResponse> CREATOR = new PunchResponseCreator();
    public PunchErrorBean data;
    public String msg;

    /**
     * Unlike most responses here, no default payload is created, so this returns null when none
     * was set or a null payload was parceled.
     */
    public PunchErrorBean getData() {
        return data;
    }

    public void setData(PunchErrorBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * msg goes first, then data, then the success flag. The Parcel constructor must read them in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public PunchResponse(Parcel in) {
        this.msg = in.readString();
        this.data = in.readParcelable(PunchErrorBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
