/*
 * Unmarshals UnitAccountData from a Parcel by passing it to the Parcel constructor, and creates
 * arrays of the requested size filled with nulls.
 */
package app.group.ui.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;

public final class UnitAccountDataCreator implements Parcelable.Creator<UnitAccountData> {
    @Override
    public UnitAccountData createFromParcel(Parcel in) {
        return new UnitAccountData(in);
    }

    @Override
    public UnitAccountData[] newArray(int size) {
        return new UnitAccountData[size];
    }
}
