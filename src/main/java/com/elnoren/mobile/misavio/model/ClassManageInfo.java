package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.misavio.model.parcel.ClassManageInfoCreator;

/**
 * Settings of a class on the class-management screens: addStudentBycouseSet 1 lets the teacher
 * add and batch-edit members.
 */
public class ClassManageInfo implements Parcelable {
    public static final Parcelable.Creator<ClassManageInfo> CREATOR = new ClassManageInfoCreator();

    private int addStudentBycouseSet;
    private String clazzName;
    private int studentCount;
    private List<ClassManageGroup> group;
    private int groupPower;

    public ClassManageInfo() {
    }

    public ClassManageInfo(Parcel in) {
        addStudentBycouseSet = in.readInt();
        clazzName = in.readString();
        studentCount = in.readInt();
        group = in.createTypedArrayList(ClassManageGroup.CREATOR);
        groupPower = in.readInt();
    }

    public String getClazzName() {
        return clazzName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    /** The groups of the class. */
    public List<ClassManageGroup> getGroup() {
        return group;
    }

    /** 0: the teacher may not edit the groups, so every row is shown as fixed. */
    public int getGroupPower() {
        return groupPower;
    }

    public int getAddStudentBycouseSet() {
        return addStudentBycouseSet;
    }

    public void setAddStudentBycouseSet(int addStudentBycouseSet) {
        this.addStudentBycouseSet = addStudentBycouseSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addStudentBycouseSet);
        dest.writeString(clazzName);
        dest.writeInt(studentCount);
        dest.writeTypedList(group);
        dest.writeInt(groupPower);
    }
}
