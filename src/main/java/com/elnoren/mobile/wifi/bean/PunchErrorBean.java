/*
 * Carries a single error message through a Parcel, and a null message comes back as null.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.PunchErrorBeanCreator;

public class PunchErrorBean implements Parcelable {
    /**
     * Android looks up this public static field by its name when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<PunchErrorBean> CREATOR = new PunchErrorBeanCreator();

    private String msg;

    public PunchErrorBean() {
    }

    public PunchErrorBean(Parcel in) {
        msg = in.readString();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }
}
