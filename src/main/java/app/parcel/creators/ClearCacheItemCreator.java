/*
 * Parcelable creator whose createFromParcel reads through ClearCacheItem's Parcel constructor and
 * whose newArray returns an all-null ClearCacheItem array of the given size.
 */
package app.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.ClearCacheItem;

public final class ClearCacheItemCreator implements Parcelable.Creator<ClearCacheItem> {
    @Override
    public ClearCacheItem createFromParcel(Parcel parcel) {
        return new ClearCacheItem(parcel);
    }

    @Override
    public ClearCacheItem[] newArray(int size) {
        return new ClearCacheItem[size];
    }
}
