/*
 * Holds a date, departmentID, uid, name and fid and moves them across Android Parcel boundaries.
 * Each setter returns the same instance, so values can be chained, as in new
 * ASBundleParams().setUid(7).setName("a"). The Parcel constructor and writeToParcel must handle
 * the fields in one matching order.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.ASBundleParamsCreator;

public class ASBundleParams implements Parcelable {
    public static final Parcelable.Creator<ASBundleParams> CREATOR = new ASBundleParamsCreator();

    private long date;
    private int departmentID;
    private int uid;
    private String name;
    private int fid;

    public ASBundleParams() {
    }

    /**
     * Reads long, int, int, String, int in that order. Adding or moving a field here without the
     * same change in writeToParcel shifts every later value.
     */
    public ASBundleParams(Parcel in) {
        date = in.readLong();
        departmentID = in.readInt();
        uid = in.readInt();
        name = in.readString();
        fid = in.readInt();
    }

    public long getDate() {
        return date;
    }

    /**
     * Returns this rather than void so that calls can be chained.
     */
    public ASBundleParams setDate(long date) {
        this.date = date;
        return this;
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public ASBundleParams setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
        return this;
    }

    public int getUid() {
        return uid;
    }

    public ASBundleParams setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public ASBundleParams setName(String name) {
        this.name = name;
        return this;
    }

    public int getFid() {
        return fid;
    }

    public ASBundleParams setFid(int fid) {
        this.fid = fid;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeInt(departmentID);
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeInt(fid);
    }
}
