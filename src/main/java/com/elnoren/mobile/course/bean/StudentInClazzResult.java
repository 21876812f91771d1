/*
 * Holds a membership code, class id, agreement flag and person id, and passes them through a
 * Parcel. StudentInClazzResultCreator rebuilds the object. The Parcel constructor and
 * writeToParcel have to agree on field order.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.StudentInClazzResultCreator;

/**
 * Whether the user is a student of the class (0 no class given, 1 in it, 2 not in it, 3 unreadable reply), with the class, the person and whether the agreement pops up.
 */
public class StudentInClazzResult implements Parcelable {
    public static final Creator<StudentInClazzResult> CREATOR = new StudentInClazzResultCreator();

    private int whetherStudentInClazz;
    private String clazzid;
    /**
     * An int flag, not a boolean, so it keeps whatever number the reply carried.
     */
    private int popupagreement;
    private String personid;

    public StudentInClazzResult() {
    }

    public StudentInClazzResult(Parcel in) {
        // Fields are read in declaration order (code, class id, agreement flag, person id),
        // matching writeToParcel exactly. A Parcel has no field names, so any change must be made
        // in both places in the same way.
        whetherStudentInClazz = in.readInt();
        clazzid = in.readString();
        popupagreement = in.readInt();
        personid = in.readString();
    }

    public int getWhetherStudentInClazz() {
        return whetherStudentInClazz;
    }

    public void setWhetherStudentInClazz(int whetherStudentInClazz) {
        this.whetherStudentInClazz = whetherStudentInClazz;
    }

    public String getClazzid() {
        return clazzid;
    }

    public void setClazzid(String clazzid) {
        this.clazzid = clazzid;
    }

    public int getPopupagreement() {
        return popupagreement;
    }

    public void setPopupagreement(int popupagreement) {
        this.popupagreement = popupagreement;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads back.
        dest.writeInt(whetherStudentInClazz);
        dest.writeString(clazzid);
        dest.writeInt(popupagreement);
        dest.writeString(personid);
    }
}
