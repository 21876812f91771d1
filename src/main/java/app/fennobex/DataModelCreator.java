/*
 * Rebuilds a DataModel from a Parcel by handing the parcel to DataModel's parcel constructor, and
 * makes empty arrays of the requested length for the Parcelable framework.
 */
package app.fennobex;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.library.data.DataModel;

public final class DataModelCreator implements Parcelable.Creator<DataModel> {

    @Override
    public DataModel createFromParcel(Parcel parcel) {
        return new DataModel(parcel);
    }

    @Override
    public DataModel[] newArray(int i) {
        return new DataModel[i];
    }
}
