package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import a.f.q.ma.parcel.RemindConfigCreator;

public class RemindConfig implements Parcelable {
    public static final Parcelable.Creator<RemindConfig> CREATOR = new RemindConfigCreator();

    private long id;
    private long bindRemindId;

    public RemindConfig() {
    }

    public RemindConfig(Parcel in) {
        id = in.readLong();
        bindRemindId = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBindRemindId() {
        return bindRemindId;
    }

    public void setBindRemindId(long bindRemindId) {
        this.bindRemindId = bindRemindId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bindRemindId);
    }
}
