/*
 * Holds five tallies (clock-in, clock-out, leave, go-out and overtime counts) and copies them to
 * and from an Android Parcel as five ints. No field is derived from another, and each setter
 * stores the given value as is, with no check against negative numbers.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.CountBeanCreator;

public class CountBean implements Parcelable {
    public static final Parcelable.Creator<CountBean> CREATOR = new CountBeanCreator();

    private int clockInCount;
    private int clockOutCount;
    private int leaveCount;
    private int goOutCount;
    private int overtimeCount;

    public CountBean() {
    }

    /**
     * Reads the ints in the exact order writeToParcel writes them. The parcel stores no field
     * names, so swapping two lines in only one method would silently swap those counts: leaveCount
     * 3 and goOutCount 1 would come back as 1 and 3.
     */
    public CountBean(Parcel in) {
        clockInCount = in.readInt();
        clockOutCount = in.readInt();
        leaveCount = in.readInt();
        goOutCount = in.readInt();
        overtimeCount = in.readInt();
    }

    public int getClockInCount() {
        return clockInCount;
    }

    public void setClockInCount(int clockInCount) {
        this.clockInCount = clockInCount;
    }

    public int getClockOutCount() {
        return clockOutCount;
    }

    public void setClockOutCount(int clockOutCount) {
        this.clockOutCount = clockOutCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public int getGoOutCount() {
        return goOutCount;
    }

    public void setGoOutCount(int goOutCount) {
        this.goOutCount = goOutCount;
    }

    public int getOvertimeCount() {
        return overtimeCount;
    }

    public void setOvertimeCount(int overtimeCount) {
        this.overtimeCount = overtimeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clockInCount);
        dest.writeInt(clockOutCount);
        dest.writeInt(leaveCount);
        dest.writeInt(goOutCount);
        dest.writeInt(overtimeCount);
    }
}
