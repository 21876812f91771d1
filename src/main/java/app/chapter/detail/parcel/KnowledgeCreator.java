/*
 * Parcelable creator that rebuilds a Knowledge2 from a Parcel through its Parcel constructor.
 */
package app.chapter.detail.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;

public final class KnowledgeCreator implements Parcelable.Creator<Knowledge2> {
    @Override
    public Knowledge2 createFromParcel(Parcel source) {
        return new Knowledge2(source);
    }

    @Override
    public Knowledge2[] newArray(int size) {
        // Every slot of the new array starts null until the caller fills it.
        return new Knowledge2[size];
    }
}
