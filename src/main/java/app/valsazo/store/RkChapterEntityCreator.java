/*
 * Parcelable creator that rebuilds RkChapterEntity through its parcel constructor and allocates
 * arrays of the requested size.
 */
package app.valsazo.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.RkChapterEntity;

public final class RkChapterEntityCreator implements Parcelable.Creator<RkChapterEntity> {
    @Override
    public RkChapterEntity createFromParcel(Parcel parcel) {
        return new RkChapterEntity(parcel);
    }

    @Override
    public RkChapterEntity[] newArray(int size) {
        return new RkChapterEntity[size];
    }
}
