/*
 * Wraps the account's unit list and parcels it as a typed list of UnitItem, read back with
 * UnitItem.CREATOR.
 */
package com.elnoren.mobile.login.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.ui.listener.UnitAccountDataCreator;

import java.util.List;

/**
 * The units of the user's account.
 */
public class UnitAccountData implements Parcelable {
    public static final Parcelable.Creator<UnitAccountData> CREATOR = new UnitAccountDataCreator();

    private List<UnitItem> fids;

    public UnitAccountData(Parcel in) {
        // Gives null if a null list was written.
        fids = in.createTypedArrayList(UnitItem.CREATOR);
    }

    public List<UnitItem> getFids() {
        return fids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(fids);
    }
}
