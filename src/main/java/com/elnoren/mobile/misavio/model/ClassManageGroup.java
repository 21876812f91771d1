/*
 * Holds one class group's id, name, student count and type, and moves it through a Parcel as a
 * long, a string and two ints in that order. ClassManageInfo parcels its group list with this
 * class's CREATOR, so a change to the order here also changes how that list is read and written.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.ClassManageGroupCreator;

/**
 * A group of a class on the teacher's class-management screens: id 0 is "no group".
 */
public class ClassManageGroup implements Parcelable {
    public static final Parcelable.Creator<ClassManageGroup> CREATOR = new ClassManageGroupCreator();

    private long groupId;
    private String groupName;
    private int groupStudentCount;
    private int type;

    public ClassManageGroup() {
    }

    /**
     * Must read exactly the long, string, int and int that writeToParcel writes; a mismatch shifts
     * every later value, including the remaining entries of an enclosing list.
     */
    public ClassManageGroup(Parcel in) {
        groupId = in.readLong();
        groupName = in.readString();
        groupStudentCount = in.readInt();
        type = in.readInt();
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupStudentCount() {
        return groupStudentCount;
    }

    public void setGroupStudentCount(int groupStudentCount) {
        this.groupStudentCount = groupStudentCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeString(groupName);
        dest.writeInt(groupStudentCount);
        dest.writeInt(type);
    }
}
