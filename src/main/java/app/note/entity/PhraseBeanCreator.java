/*
 * Android's Parcelable factory for PhraseBean: createFromParcel delegates to PhraseBean's Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.PhraseBean;

public final class PhraseBeanCreator implements Parcelable.Creator<PhraseBean> {
    @Override
    public PhraseBean createFromParcel(Parcel parcel) {
        return new PhraseBean(parcel);
    }

    @Override
    public PhraseBean[] newArray(int size) {
        return new PhraseBean[size];
    }
}
