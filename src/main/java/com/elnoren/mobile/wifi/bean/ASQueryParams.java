/*
 * Carries date, month and dateTime strings, deptId, orgId and uid ints, and sign and enc strings,
 * and flattens them into an Android Parcel and back. The Parcel constructor reads exactly the
 * sequence writeToParcel writes: three strings, three ints, then two strings.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.ASQueryParamsCreator;

public class ASQueryParams implements Parcelable {
    public static final Parcelable.Creator<ASQueryParams> CREATOR = new ASQueryParamsCreator();

    private String date;
    private String month;
    private String dateTime;
    private int deptId;
    private int orgId;
    private int uid;
    /**
     * Objects made with the no-arg constructor start with "officeApp" here. The Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private String sign = "officeApp";
    private String enc;

    public ASQueryParams() {
    }

    /**
     * The date, month and dateTime strings are read back as written, with no parsing, so a null
     * written by writeToParcel comes back as null.
     */
    public ASQueryParams(Parcel in) {
        date = in.readString();
        month = in.readString();
        dateTime = in.readString();
        deptId = in.readInt();
        orgId = in.readInt();
        uid = in.readInt();
        sign = in.readString();
        enc = in.readString();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEnc() {
        return enc;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(month);
        dest.writeString(dateTime);
        dest.writeInt(deptId);
        dest.writeInt(orgId);
        dest.writeInt(uid);
        // sign and enc are written last. Inserting a field before them requires the same insertion
        // at the same spot in the Parcel constructor.
        dest.writeString(sign);
        dest.writeString(enc);
    }
}
