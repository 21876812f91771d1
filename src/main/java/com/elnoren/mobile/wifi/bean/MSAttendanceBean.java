/*
 * Holds a name, an int type, a userCount and a number, and serialises them through an Android
 * Parcel in the order String, int, int, int.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.MSAttendanceBeanCreator;

public class MSAttendanceBean implements Parcelable {
    public static final Parcelable.Creator<MSAttendanceBean> CREATOR = new MSAttendanceBeanCreator();

    private String name;
    private int type;
    private int userCount;
    private int number;

    public MSAttendanceBean() {
    }

    /**
     * The three ints have no names in the parcel, so their order here must match writeToParcel
     * exactly. If userCount and number were swapped in one method only, a bean with userCount 4
     * and number 9 would come back with 9 and 4.
     */
    public MSAttendanceBean(Parcel in) {
        name = in.readString();
        type = in.readInt();
        userCount = in.readInt();
        number = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(userCount);
        dest.writeInt(number);
    }
}
