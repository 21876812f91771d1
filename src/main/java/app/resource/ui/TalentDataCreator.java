/*
 * Parcelable creator that rebuilds a TalentData through its Parcel constructor and allocates typed
 * arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.TalentData;

public final class TalentDataCreator implements Parcelable.Creator<TalentData> {
    @Override
    public TalentData createFromParcel(Parcel in) {
        return new TalentData(in);
    }

    @Override
    public TalentData[] newArray(int size) {
        return new TalentData[size];
    }
}
