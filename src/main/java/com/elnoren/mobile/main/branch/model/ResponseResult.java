/*
 * Wraps one service reply around a payload of any type and lets it travel in a Parcel. Only
 * result, msg, errorMsg and rawData are written, as one int and then three strings. data is never
 * written, so a copy rebuilt from a Parcel has data null and only rawData carries the body.
 */
package com.elnoren.mobile.main.branch.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.user.remote.ResponseResultCreator;

/**
 * A service answer: result 1 is success, msg or errorMsg say why, data is the payload; rawData
 * holds the unparsed body where a parser keeps it.
 */
public class ResponseResult<T> implements Parcelable {
    public static final Parcelable.Creator<ResponseResult> CREATOR = new ResponseResultCreator();

    private int result;
    private String msg;
    private String errorMsg;
    private T data;
    private String rawData;

    public ResponseResult() {
    }

    /**
     * Reads in writeToParcel's order; reordering either side alone shifts every later string into
     * the wrong field.
     */
    public ResponseResult(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
        rawData = in.readString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * rawData is the one form of the payload that survives parceling.
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeString(errorMsg);
        dest.writeString(rawData);
    }
}
