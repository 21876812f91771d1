/*
 * Parcelable creator for SortResource. It rebuilds an object through its parcel constructor and
 * allocates SortResource arrays of the requested length.
 */
package app.resource.folder.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ui.SortResource;

public final class SortResourceCreator implements Parcelable.Creator<SortResource> {
    @Override
    public SortResource createFromParcel(Parcel parcel) {
        return new SortResource(parcel);
    }

    @Override
    public SortResource[] newArray(int i) {
        return new SortResource[i];
    }
}
