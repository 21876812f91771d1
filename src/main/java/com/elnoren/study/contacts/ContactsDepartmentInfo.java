/*
 * Keeps a department's id and name and parcels them field by field, as two strings.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department of the contacts, as a notice receiver.
 */
public class ContactsDepartmentInfo implements Parcelable {
    public static final Parcelable.Creator<ContactsDepartmentInfo> CREATOR = new Parcelable.Creator<ContactsDepartmentInfo>() {
        @Override
        public ContactsDepartmentInfo createFromParcel(Parcel in) {
            ContactsDepartmentInfo info = new ContactsDepartmentInfo();
            // Reads id, then name, which is the order writeToParcel writes them; reordering only
            // one side swaps the two values.
            info.id = in.readString();
            info.name = in.readString();
            return info;
        }

        @Override
        public ContactsDepartmentInfo[] newArray(int size) {
            return new ContactsDepartmentInfo[size];
        }
    };

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id or name is fine here: Parcel writes a null-string marker and readString gives
        // null back.
        dest.writeString(id);
        dest.writeString(name);
    }
}
