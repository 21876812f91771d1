/*
 * Holds a QR code's picture address and code, and carries both across a parcel, url first, then
 * code.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.CourseQrCodeCreator;

/**
 * The QR code a class is joined by: its picture's address and the code it carries.
 */
public class CourseQrCode implements Parcelable {
    public static final Parcelable.Creator<CourseQrCode> CREATOR = new CourseQrCodeCreator();

    private String url;
    private String code;

    /**
     * Fields stay null here; only the parcel constructor sets them.
     */
    public CourseQrCode() {
    }

    /**
     * Reads in the same order writeToParcel writes; swapping the two reads would exchange the
     * values.
     */
    public CourseQrCode(Parcel in) {
        url = in.readString();
        code = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(code);
    }
}
