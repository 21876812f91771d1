/*
 * Holds a result code and a message and passes both through a Parcel, with
 * MissionLibListDataCreator rebuilding it.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.MissionLibListDataCreator;

/**
 * The reply of the task library: its result flag and message.
 */
public class MissionLibListData implements Parcelable {
    public static final Creator<MissionLibListData> CREATOR = new MissionLibListDataCreator();

    private int result;
    private String msg;

    public MissionLibListData() {
    }

    public MissionLibListData(Parcel in) {
        // Reads in the order writeToParcel writes, result then msg. Changing one order without the
        // other would read the wrong fields.
        result = in.readInt();
        msg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
    }
}
