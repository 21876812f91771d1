/*
 * Holds a total and a list of LeaveBean entries and moves both through an Android Parcel.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.LeavePageBeanCreator;

import java.util.List;

public class LeavePageBean implements Parcelable {
    public static final Parcelable.Creator<LeavePageBean> CREATOR = new LeavePageBeanCreator();

    private int total;
    private List<LeaveBean> userList;

    public LeavePageBean() {
    }

    public LeavePageBean(Parcel in) {
        total = in.readInt();
        // Each element is rebuilt through LeaveBean.CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        userList = in.createTypedArrayList(LeaveBean.CREATOR);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LeaveBean> getUserList() {
        return userList;
    }

    public void setUserList(List<LeaveBean> userList) {
        this.userList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // total is written before the list, so the constructor must read it first.
        dest.writeInt(total);
        dest.writeTypedList(userList);
    }
}
