/*
 * Parcelable creator that rebuilds ClearCacheData through its Parcel constructor and allocates
 * ClearCacheData arrays of the requested size with every slot null.
 */
package app.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.ClearCacheData;

public final class ClearCacheDataCreator implements Parcelable.Creator<ClearCacheData> {
    @Override
    public ClearCacheData createFromParcel(Parcel parcel) {
        return new ClearCacheData(parcel);
    }

    @Override
    public ClearCacheData[] newArray(int size) {
        return new ClearCacheData[size];
    }
}
