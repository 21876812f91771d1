/*
 * Holds a total and a list of PunchRecord entries and sends both through a Parcel.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.DailyListBeanCreator;

import java.util.List;

public class DailyListBean implements Parcelable {
    public static final Parcelable.Creator<DailyListBean> CREATOR = new DailyListBeanCreator();

    private int total;
    private List<PunchRecord> punchList;

    public DailyListBean() {
    }

    public DailyListBean(Parcel in) {
        total = in.readInt();
        // createTypedArrayList rebuilds each element with PunchRecord.CREATOR. If writeTypedList
        // was given a null list it writes -1, and this call then returns null rather than an empty
        // list.
        punchList = in.createTypedArrayList(PunchRecord.CREATOR);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PunchRecord> getPunchList() {
        return punchList;
    }

    public void setPunchList(List<PunchRecord> punchList) {
        this.punchList = punchList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // total is written separately and is never checked against the list size.
        dest.writeInt(total);
        dest.writeTypedList(punchList);
    }
}
