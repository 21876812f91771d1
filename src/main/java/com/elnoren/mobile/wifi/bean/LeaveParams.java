/*
 * Extends the two-count base with a list of LeaveSsBean entries, so its parcel holds total,
 * userCount and then the list.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.LeaveParamsCreator;

import java.util.List;

public class LeaveParams extends BaseStatisticsDataParams {
    /**
     * Declared again so that LeaveParams.CREATOR refers to this subclass's creator instead of the
     * inherited one.
     */
    public static final Parcelable.Creator<LeaveParams> CREATOR = new LeaveParamsCreator();

    private List<LeaveSsBean> leaveList;

    public LeaveParams() {
    }

    public LeaveParams(Parcel in) {
        // super(in) must run first because writeToParcel writes the base counts before the list.
        super(in);
        leaveList = in.createTypedArrayList(LeaveSsBean.CREATOR);
    }

    public List<LeaveSsBean> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<LeaveSsBean> leaveList) {
        this.leaveList = leaveList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(leaveList);
    }
}
