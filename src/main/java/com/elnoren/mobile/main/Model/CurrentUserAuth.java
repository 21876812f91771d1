package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.creators.CurrentUserAuthCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class CurrentUserAuth implements Parcelable {

    public static final Creator<CurrentUserAuth> CREATOR = new CurrentUserAuthCreator();

    /** 1: the unit's administrator. */
    private int role;

    public CurrentUserAuth() {
    }

    public CurrentUserAuth(Parcel source) {
        role = source.readInt();
    }

    public int getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(role);
    }
}
