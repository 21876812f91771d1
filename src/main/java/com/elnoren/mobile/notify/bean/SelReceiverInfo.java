/*
 * Parcelable wrapper that pairs a receiver type code with the picked item, held as any Parcelable,
 * so one list can carry persons, groups and classes alike.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.SelReceiverInfoCreator;

/**
 * A picked receiver of a notice: type 1 person, 2 group, 3 department, 4 chat group, 5 class;
 * obj is the picked item.
 */
public class SelReceiverInfo implements Parcelable {

    public static final Parcelable.Creator<SelReceiverInfo> CREATOR = new SelReceiverInfoCreator();

    private int type;
    private Parcelable obj;

    public SelReceiverInfo() {
    }

    public SelReceiverInfo(Parcel in) {
        type = in.readInt();
        // This class's loader resolves the item's class named in the parcel; writeParcelable also
        // accepts a null obj, which reads back as null.
        obj = in.readParcelable(getClass().getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Parcelable getObj() {
        return obj;
    }

    public void setObj(Parcelable obj) {
        this.obj = obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(obj, flags);
    }
}
