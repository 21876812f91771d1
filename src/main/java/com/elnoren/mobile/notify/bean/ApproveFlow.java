/*
 * Parcelable holder for one step of a notice's approval flow; it declares no fields, and CREATOR
 * is the factory the platform uses to rebuild instances.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ApproveFlowCreator;

/**
 * A step of a notice's approval flow.
 */
public class ApproveFlow implements Parcelable {

    public static final Parcelable.Creator<ApproveFlow> CREATOR = new ApproveFlowCreator();

    public ApproveFlow() {
    }

    public ApproveFlow(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
