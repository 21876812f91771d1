/*
 * Wraps a screen-cast reply that adds one int to BaseResponseResult's fields and carries it
 * through a Parcel, using the creator at CREATOR.
 */
package com.elnoren.study.screencast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import screencast.parcel.ScreenCastStatusResponseResultCreator;

/**
 * The screen's switch status: status 1 while casting is on, 0 when off.
 */
public class ScreenCastStatusResponseResult extends BaseResponseResult {
    public static final Parcelable.Creator<ScreenCastStatusResponseResult> CREATOR = new ScreenCastStatusResponseResultCreator();

    private int status;

    public ScreenCastStatusResponseResult() {
    }

    /**
     * Reads the base fields before status, the same order writeToParcel writes them; changing the
     * order on one side only would put wrong values in fields.
     */
    public ScreenCastStatusResponseResult(Parcel in) {
        super(in);
        status = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(status);
    }
}
