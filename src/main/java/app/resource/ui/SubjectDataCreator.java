/*
 * Parcelable creator for SubjectData: rebuilds one instance through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.SubjectData;

public final class SubjectDataCreator implements Parcelable.Creator<SubjectData> {

    @Override
    public SubjectData createFromParcel(Parcel parcel) {
        return new SubjectData(parcel);
    }

    @Override
    public SubjectData[] newArray(int size) {
        return new SubjectData[size];
    }
}
