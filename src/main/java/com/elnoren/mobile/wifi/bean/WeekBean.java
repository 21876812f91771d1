/*
 * Holds one entry with an int week value, a name and a selected flag, and carries it through a
 * Parcel in that order.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.WeekBeanCreator;

public class WeekBean implements Parcelable {
    public static final Parcelable.Creator<WeekBean> CREATOR = new WeekBeanCreator();

    private int week;
    private String name;
    private boolean selected;

    public WeekBean() {
    }

    public WeekBean(Parcel in) {
        week = in.readInt();
        name = in.readString();
        // The flag travels as one byte. writeToParcel stores 1 for true and 0 for false, and here
        // any non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(week);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
