/*
 * Carries the query for a statistics screen inside an Intent as a Parcelable: a title, a type, a
 * day's time, a department and user, and count and duration figures. In DSHeaderView.openRecords
 * only type, title, time and orgId are set. The rest keep their defaults of null, 0 and 0.0 before
 * the object is sent as the "params" extra.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.StatisticsParamsCreator;

public class StatisticsParams implements Parcelable {
    public static final Parcelable.Creator<StatisticsParams> CREATOR = new StatisticsParamsCreator();

    private String title;
    private String name;
    private int type;
    private long time;
    private int orgId;
    private int uid;
    private int userCount;
    private int number;
    /**
     * duration is the only double field. It is written with writeDouble and read with readDouble,
     * last in both sequences.
     */
    private double duration;

    public StatisticsParams() {
    }

    /**
     * Mirrors writeToParcel field for field: two strings, an int, a long, four ints, then the
     * double.
     */
    public StatisticsParams(Parcel in) {
        title = in.readString();
        name = in.readString();
        type = in.readInt();
        time = in.readLong();
        orgId = in.readInt();
        uid = in.readInt();
        userCount = in.readInt();
        number = in.readInt();
        duration = in.readDouble();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go in at the same spot in the Parcel constructor, or the receiver reads
        // shifted values.
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeLong(time);
        dest.writeInt(orgId);
        dest.writeInt(uid);
        dest.writeInt(userCount);
        dest.writeInt(number);
        dest.writeDouble(duration);
    }
}
