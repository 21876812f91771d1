package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.ElnorenPair;

/**
 * Parcelable creator for ElnorenPair; its Parcel constructor must read fields in write order.
 */
public final class ElnorenPairCreator implements Parcelable.Creator<ElnorenPair> {
    @Override
    public ElnorenPair createFromParcel(Parcel parcel) {
        return new ElnorenPair(parcel);
    }

    @Override
    public ElnorenPair[] newArray(int size) {
        return new ElnorenPair[size];
    }
}
