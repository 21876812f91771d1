/*
 * Carries the server's success flag, written to and read from a Parcel as a single byte.
 */
package com.elnoren.mobile.wifi.apiresponse;

import android.os.Parcel;
import android.os.Parcelable;

import wifi.apiresponse.parcel.WiFiBaseResponseCreator;

/**
 * The fields every attendance response carries: whether the server handled the request.
 */
public class WiFiBaseResponse implements Parcelable {
    public static final Parcelable.Creator<WiFiBaseResponse> CREATOR = new WiFiBaseResponseCreator();

    protected boolean success;

    public WiFiBaseResponse() {
    }

    public WiFiBaseResponse(Parcel in) {
        // Reads the byte that writeToParcel writes; any nonzero value means success.
        success = in.readByte() != 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 for success and 0 otherwise.
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
