/*
 * Acts as the creator Android uses to unmarshal HeaderItem objects, forwarding the Parcel to
 * HeaderItem's constructor and allocating HeaderItem arrays.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.HeaderItem;

public final class HeaderItemCreator implements Parcelable.Creator<HeaderItem> {
    @Override
    public HeaderItem createFromParcel(Parcel source) {
        return new HeaderItem(source);
    }

    @Override
    public HeaderItem[] newArray(int size) {
        return new HeaderItem[size];
    }
}
