/*
 * Holds a unit name and the user's name in that unit, parcelled as two strings.
 */
package com.elnoren.mobile.login.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.ui.listener.UnitItemCreator;

/**
 * One unit the user belongs to, with the user's account name there.
 */
public class UnitItem implements Parcelable {
    public static final Parcelable.Creator<UnitItem> CREATOR = new UnitItemCreator();

    private String unitname;
    private String uname;

    /**
     * Reads unitname and then uname, matching writeToParcel; changing the order on only one side
     * swaps the two fields.
     */
    public UnitItem(Parcel in) {
        unitname = in.readString();
        uname = in.readString();
    }

    public String getUnitname() {
        return unitname;
    }

    public String getUname() {
        return uname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitname);
        dest.writeString(uname);
    }
}
