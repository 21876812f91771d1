/*
 * Rebuilds a ListModel from a Parcel by handing the parcel to ListModel's parcel constructor, and
 * makes empty arrays of the requested length for the Parcelable framework.
 */
package app.fennobex;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.library.data.ListModel;

public final class ListModelCreator implements Parcelable.Creator<ListModel> {
    @Override
    public ListModel createFromParcel(Parcel parcel) {
        return new ListModel(parcel);
    }

    @Override
    public ListModel[] newArray(int i) {
        return new ListModel[i];
    }
}
