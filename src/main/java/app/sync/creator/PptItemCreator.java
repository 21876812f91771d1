/*
 * Parcelable.Creator that rebuilds PptItem objects through the PptItem(Parcel) constructor and
 * allocates typed arrays of the requested size.
 */
package app.sync.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.activity.syncClass.entity.PptItem;

public final class PptItemCreator implements Parcelable.Creator<PptItem> {
    @Override
    public PptItem createFromParcel(Parcel source) {
        return new PptItem(source);
    }

    @Override
    public PptItem[] newArray(int size) {
        return new PptItem[size];
    }
}
