package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.MissionLibListDataCreator;

/**
 * A reply bean that is handed on whole (Parcelable).
 */
public class MissionLibListData implements Parcelable {
    public static final Creator<MissionLibListData> CREATOR = new MissionLibListDataCreator();


    public MissionLibListData() {
    }

    public MissionLibListData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
