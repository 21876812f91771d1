/*
 * Pairs a department id with its name and serialises both through an Android Parcel, int first and
 * then string, in the same order on both sides.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.DepartmentBeanCreator;

public class DepartmentBean implements Parcelable {
    public static final Parcelable.Creator<DepartmentBean> CREATOR = new DepartmentBeanCreator();

    private int id;
    private String name;

    public DepartmentBean() {
    }

    /**
     * A null name survives the round trip, since writeString and readString both carry null.
     */
    public DepartmentBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
