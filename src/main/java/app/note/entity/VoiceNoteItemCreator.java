/*
 * Android's Parcelable factory for VoiceNoteItem: createFromParcel delegates to VoiceNoteItem's
 * Parcel constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.VoiceNoteItem;

public final class VoiceNoteItemCreator implements Parcelable.Creator<VoiceNoteItem> {
    @Override
    public VoiceNoteItem createFromParcel(Parcel parcel) {
        return new VoiceNoteItem(parcel);
    }

    @Override
    public VoiceNoteItem[] newArray(int size) {
        return new VoiceNoteItem[size];
    }
}
