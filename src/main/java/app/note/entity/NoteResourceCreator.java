/*
 * Android's Parcelable factory for NoteResource: createFromParcel delegates to NoteResource's
 * Parcel constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.NoteResource;

public final class NoteResourceCreator implements Parcelable.Creator<NoteResource> {
    @Override
    public NoteResource createFromParcel(Parcel parcel) {
        return new NoteResource(parcel);
    }

    @Override
    public NoteResource[] newArray(int size) {
        return new NoteResource[size];
    }
}
