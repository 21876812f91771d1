/*
 * Android's Parcelable factory for CacheNoteInfo: createFromParcel delegates to CacheNoteInfo's
 * Parcel constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.CacheNoteInfo;

public final class CacheNoteInfoCreator implements Parcelable.Creator<CacheNoteInfo> {
    @Override
    public CacheNoteInfo createFromParcel(Parcel parcel) {
        return new CacheNoteInfo(parcel);
    }

    @Override
    public CacheNoteInfo[] newArray(int size) {
        return new CacheNoteInfo[size];
    }
}
