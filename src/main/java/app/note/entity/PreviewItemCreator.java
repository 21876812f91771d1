/*
 * Android's Parcelable factory for PreviewItem: createFromParcel delegates to PreviewItem's Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.PreviewItem;

public final class PreviewItemCreator implements Parcelable.Creator<PreviewItem> {
    @Override
    public PreviewItem createFromParcel(Parcel parcel) {
        return new PreviewItem(parcel);
    }

    @Override
    public PreviewItem[] newArray(int size) {
        return new PreviewItem[size];
    }
}
