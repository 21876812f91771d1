/*
 * Extends the two-count base with a goOutList of OutSsBean entries, written after total and
 * userCount.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.OutParamsCreator;

import java.util.List;

public class OutParams extends BaseStatisticsDataParams {
    public static final Parcelable.Creator<OutParams> CREATOR = new OutParamsCreator();

    private List<OutSsBean> goOutList;

    public OutParams() {
    }

    public OutParams(Parcel in) {
        super(in);
        // Uses OutSsBean.CREATOR so elements come back as OutSsBean. super(in) has to come first
        // to consume the two base ints.
        goOutList = in.createTypedArrayList(OutSsBean.CREATOR);
    }

    public List<OutSsBean> getGoOutList() {
        return goOutList;
    }

    public void setGoOutList(List<OutSsBean> goOutList) {
        this.goOutList = goOutList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(goOutList);
    }
}
