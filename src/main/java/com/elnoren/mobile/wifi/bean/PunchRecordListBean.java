/*
 * Wraps a list of punch records so the whole list can travel in one Parcel. Each element is
 * written and rebuilt by PunchRecord's own parcel code.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.PunchRecordListBeanCreator;

import java.util.List;

public class PunchRecordListBean implements Parcelable {
    public static final Parcelable.Creator<PunchRecordListBean> CREATOR = new PunchRecordListBeanCreator();

    private List<PunchRecord> list;

    public PunchRecordListBean() {
    }

    public PunchRecordListBean(Parcel in) {
        // A list written as null comes back as null, and an empty list comes back as a new empty
        // ArrayList.
        list = in.createTypedArrayList(PunchRecord.CREATOR);
    }

    public List<PunchRecord> getList() {
        return list;
    }

    public void setList(List<PunchRecord> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
