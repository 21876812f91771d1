/*
 * Pairs a date string with an integer count and serialises both through a Parcel. MonthlyCountBean
 * keeps a list of these as its dailyCounts.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.CountDateBeanCreator;

public class CountDateBean implements Parcelable {
    public static final Parcelable.Creator<CountDateBean> CREATOR = new CountDateBeanCreator();

    private String date;
    private int count;

    public CountDateBean() {
    }

    /**
     * Reads the String first, then the int, the same order writeToParcel uses. The date stays as
     * text and is never parsed.
     */
    public CountDateBean(Parcel in) {
        date = in.readString();
        count = in.readInt();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(count);
    }
}
