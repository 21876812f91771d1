/*
 * Holds one class member's identity, display data, role, type, integral score and group, and moves
 * it through a Parcel as five strings, three ints and a final string. Only role, type and integral
 * have setters; the rest are set here only by the Parcel constructor, and the no-argument
 * constructor leaves them null or zero.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.ClassManageStudentCreator;

/**
 * A member row of a class: the user (uid), the class membership (personId), role 3 for an
 * assistant teacher, and the integral score.
 */
public class ClassManageStudent implements Parcelable {
    public static final Parcelable.Creator<ClassManageStudent> CREATOR = new ClassManageStudentCreator();

    private String uid;
    private String personId;
    private String name;
    private String pic;
    private String url;
    private int role;
    private int type;
    private int integral;
    /** The class group the student is in. */
    private String groupId;

    public ClassManageStudent() {
    }

    /**
     * Order is uid, personId, name, pic, url, role, type, integral, groupId, matching
     * writeToParcel; reading groupId any earlier would feed it the wrong bytes.
     */
    public ClassManageStudent(Parcel in) {
        uid = in.readString();
        personId = in.readString();
        name = in.readString();
        pic = in.readString();
        url = in.readString();
        role = in.readInt();
        type = in.readInt();
        integral = in.readInt();
        groupId = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public String getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIntegral() {
        return integral;
    }

    /**
     * Only this object changes; a Parcel written earlier keeps the old score.
     */
    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(personId);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(url);
        dest.writeInt(role);
        dest.writeInt(type);
        dest.writeInt(integral);
        // groupId is written after the three ints, so it must also be read last.
        dest.writeString(groupId);
    }
}
