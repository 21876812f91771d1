/*
 * Holds six integer counts and a list of CountDateBean entries and copies them to and from an
 * Android Parcel. The six ints are written first and the list last, and the Parcel constructor
 * reads them back in that same order.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.MonthlyCountBeanCreator;

import java.util.List;

public class MonthlyCountBean implements Parcelable {
    public static final Parcelable.Creator<MonthlyCountBean> CREATOR = new MonthlyCountBeanCreator();

    private int attendCount;
    private int goOutCount;
    /**
     * goOutTotalCount and overtimeTotalCount are stored apart from goOutCount and overtimeCount.
     * No setter derives one from the other or checks that they agree.
     */
    private int goOutTotalCount;
    private int overtimeCount;
    private int overtimeTotalCount;
    private int leaveCount;
    private List<CountDateBean> dailyCounts;

    public MonthlyCountBean() {
    }

    public MonthlyCountBean(Parcel in) {
        attendCount = in.readInt();
        goOutCount = in.readInt();
        goOutTotalCount = in.readInt();
        overtimeCount = in.readInt();
        overtimeTotalCount = in.readInt();
        leaveCount = in.readInt();
        // Each element is rebuilt through CountDateBean.CREATOR. A null dailyCounts written by
        // writeTypedList comes back as null, so callers that iterate it must check for null.
        dailyCounts = in.createTypedArrayList(CountDateBean.CREATOR);
    }

    public int getAttendCount() {
        return attendCount;
    }

    public void setAttendCount(int attendCount) {
        this.attendCount = attendCount;
    }

    public int getGoOutCount() {
        return goOutCount;
    }

    public void setGoOutCount(int goOutCount) {
        this.goOutCount = goOutCount;
    }

    public int getGoOutTotalCount() {
        return goOutTotalCount;
    }

    public void setGoOutTotalCount(int goOutTotalCount) {
        this.goOutTotalCount = goOutTotalCount;
    }

    public int getOvertimeCount() {
        return overtimeCount;
    }

    public void setOvertimeCount(int overtimeCount) {
        this.overtimeCount = overtimeCount;
    }

    public int getOvertimeTotalCount() {
        return overtimeTotalCount;
    }

    public void setOvertimeTotalCount(int overtimeTotalCount) {
        this.overtimeTotalCount = overtimeTotalCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public List<CountDateBean> getDailyCounts() {
        return dailyCounts;
    }

    public void setDailyCounts(List<CountDateBean> dailyCounts) {
        this.dailyCounts = dailyCounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six writeInt calls come first, then the list. A new count field must go at the same
        // position in the constructor, or every later int and the list's length prefix would be
        // misread.
        dest.writeInt(attendCount);
        dest.writeInt(goOutCount);
        dest.writeInt(goOutTotalCount);
        dest.writeInt(overtimeCount);
        dest.writeInt(overtimeTotalCount);
        dest.writeInt(leaveCount);
        dest.writeTypedList(dailyCounts);
    }
}
