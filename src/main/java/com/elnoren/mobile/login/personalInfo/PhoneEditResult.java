/*
 * Holds a service answer's result code and two texts, and carries them through a Parcel in a fixed
 * order: result, msg, errorMsg. The Parcel constructor must read exactly what writeToParcel
 * writes, in that order, or the fields shift. CREATOR is a creator object from another package.
 */
package com.elnoren.mobile.login.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.ui.listener.PhoneEditResultCreator;

/**
 * A passport service answer: result 1 on success, msg or errorMsg the text.
 */
public class PhoneEditResult implements Parcelable {
    public static final Parcelable.Creator<PhoneEditResult> CREATOR = new PhoneEditResultCreator();

    private int result;
    private String msg;
    private String errorMsg;

    public PhoneEditResult() {
    }

    /**
     * Reads in the same order that writeToParcel writes: an int, then two strings.
     */
    public PhoneEditResult(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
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

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeString(errorMsg);
    }
}
