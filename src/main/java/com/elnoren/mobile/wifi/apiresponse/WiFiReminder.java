/*
 * Holds a list of RemindInfo entries and moves it across a Parcel as a single typed list, written
 * with writeTypedList and rebuilt through RemindInfo.CREATOR.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.WiFiReminderCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.ArrayList;
import java.util.List;

public class WiFiReminder implements Parcelable {

    public static final Parcelable.Creator<WiFiReminder> CREATOR = new WiFiReminderCreator();

    public WiFiReminder() {
    }

    public List<RemindInfo> getRemindInfoList() {
        return remindInfoList;
    }

    public void setRemindInfoList(List<RemindInfo> remindInfoList) {
        this.remindInfoList = remindInfoList;
    }

    /**
     * Starts as an empty list, but setRemindInfoList(null) or a parcel holding a null list can
     * leave it null.
     */
    public List<RemindInfo> remindInfoList = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(remindInfoList);
    }

    public WiFiReminder(Parcel in) {
        remindInfoList = in.createTypedArrayList(RemindInfo.CREATOR);
    }
}
