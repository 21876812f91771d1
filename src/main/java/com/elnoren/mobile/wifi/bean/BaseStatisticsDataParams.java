/*
 * Holds two counts, total and userCount, and writes them to a Parcel as two ints. LeaveParams,
 * OutParams and OvertimeParams extend it and append their own lists after these two values, so
 * changing the order here changes the layout of all three.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.BaseStatisticsDataParamsCreator;

public class BaseStatisticsDataParams implements Parcelable {
    public static final Parcelable.Creator<BaseStatisticsDataParams> CREATOR = new BaseStatisticsDataParamsCreator();

    private int total;
    private int userCount;

    public BaseStatisticsDataParams() {
    }

    /**
     * Reads total then userCount, matching writeToParcel.
     */
    public BaseStatisticsDataParams(Parcel in) {
        total = in.readInt();
        userCount = in.readInt();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(userCount);
    }
}
