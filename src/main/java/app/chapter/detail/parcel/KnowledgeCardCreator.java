/*
 * Parcelable creator that rebuilds a KnowledgeCard from a Parcel through its Parcel constructor.
 */
package app.chapter.detail.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.KnowledgeCard;

public final class KnowledgeCardCreator implements Parcelable.Creator<KnowledgeCard> {
    @Override
    public KnowledgeCard createFromParcel(Parcel source) {
        return new KnowledgeCard(source);
    }

    @Override
    public KnowledgeCard[] newArray(int size) {
        // Every slot of the new array starts null until the caller fills it.
        return new KnowledgeCard[size];
    }
}
