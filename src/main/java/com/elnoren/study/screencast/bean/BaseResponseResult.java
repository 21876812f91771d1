/*
 * Carries the server's result code and message between components as a Parcelable, writing result,
 * then msg.
 */
package com.elnoren.study.screencast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import screencast.parcel.BaseResponseResultCreator;

/**
 * The screen server's answer: result 1 for success, else msg tells why.
 */
public class BaseResponseResult implements Parcelable {
    /**
     * Creating an instance from a parcel is delegated to BaseResponseResultCreator.
     */
    public static final Creator<BaseResponseResult> CREATOR = new BaseResponseResultCreator();

    private int result;
    private String msg;

    public BaseResponseResult() {
    }

    public BaseResponseResult(Parcel in) {
        // Reads in the same order writeToParcel writes, int then string, so the two must change
        // together.
        result = in.readInt();
        msg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
