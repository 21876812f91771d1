/*
 * Parcelable bean for a notice waiting for approval that exposes its creator's puid through a
 * plain getter and setter.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ApproveNoticeCreator;

/**
 * A notice waiting for approval.
 */
public class ApproveNotice implements Parcelable {
    private int createrPuid;

    /**
     * Android looks this static field up by name when unmarshalling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<ApproveNotice> CREATOR = new ApproveNoticeCreator();

    public ApproveNotice() {
    }

    public ApproveNotice(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public int getCreaterPuid() {
        return createrPuid;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }
}
