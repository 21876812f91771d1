/*
 * Android's Parcelable factory for SubjectResource: createFromParcel delegates to
 * SubjectResource's Parcel constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.SubjectResource;

public final class SubjectResourceCreator implements Parcelable.Creator<SubjectResource> {
    @Override
    public SubjectResource createFromParcel(Parcel parcel) {
        return new SubjectResource(parcel);
    }

    @Override
    public SubjectResource[] newArray(int size) {
        return new SubjectResource[size];
    }
}
