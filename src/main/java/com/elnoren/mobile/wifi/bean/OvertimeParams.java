/*
 * Extends the two-count base with an overtimeList of OvertimeSsBean entries, serialised after
 * total and userCount.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.OvertimeParamsCreator;

import java.util.List;

public class OvertimeParams extends BaseStatisticsDataParams {
    /**
     * Hides the inherited CREATOR so that OvertimeParams.CREATOR names this subclass's creator.
     */
    public static final Parcelable.Creator<OvertimeParams> CREATOR = new OvertimeParamsCreator();

    private List<OvertimeSsBean> overtimeList;

    public OvertimeParams() {
    }

    /**
     * super(in) reads the two base ints first. The list follows, matching writeToParcel, and a
     * null list is read back as null.
     */
    public OvertimeParams(Parcel in) {
        super(in);
        overtimeList = in.createTypedArrayList(OvertimeSsBean.CREATOR);
    }

    public List<OvertimeSsBean> getOvertimeList() {
        return overtimeList;
    }

    public void setOvertimeList(List<OvertimeSsBean> overtimeList) {
        this.overtimeList = overtimeList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(overtimeList);
    }
}
