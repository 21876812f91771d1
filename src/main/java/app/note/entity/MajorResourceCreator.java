/*
 * Android's Parcelable factory for MajorResource: createFromParcel delegates to MajorResource's
 * Parcel constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.MajorResource;

public final class MajorResourceCreator implements Parcelable.Creator<MajorResource> {
    @Override
    public MajorResource createFromParcel(Parcel parcel) {
        return new MajorResource(parcel);
    }

    @Override
    public MajorResource[] newArray(int size) {
        return new MajorResource[size];
    }
}
