/*
 * Parcelable creator that rebuilds a Clazz2 from a Parcel through its Parcel constructor.
 */
package app.chapter.detail.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Clazz2;

public final class ClazzCreator implements Parcelable.Creator<Clazz2> {
    @Override
    public Clazz2 createFromParcel(Parcel source) {
        return new Clazz2(source);
    }

    @Override
    public Clazz2[] newArray(int size) {
        // Every slot of the new array starts null until the caller fills it.
        return new Clazz2[size];
    }
}
