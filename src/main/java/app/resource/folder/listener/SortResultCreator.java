/*
 * Parcelable creator that rebuilds SortResult through its parcel constructor and makes SortResult
 * arrays of the given length.
 */
package app.resource.folder.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ui.SortResult;

public final class SortResultCreator implements Parcelable.Creator<SortResult> {
    @Override
    public SortResult createFromParcel(Parcel parcel) {
        return new SortResult(parcel);
    }

    @Override
    public SortResult[] newArray(int i) {
        return new SortResult[i];
    }
}
