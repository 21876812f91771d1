/*
 * Recreates MoocStaticDataItem objects from a Parcel through the model's Parcel constructor.
 */
package app.misavio.flower.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;

public final class MoocStaticDataItemCreator implements Parcelable.Creator<MoocStaticDataItem> {
    @Override
    public MoocStaticDataItem createFromParcel(Parcel source) {
        return new MoocStaticDataItem(source);
    }

    @Override
    public MoocStaticDataItem[] newArray(int size) {
        // A negative size throws NegativeArraySizeException, and zero yields an empty array.
        return new MoocStaticDataItem[size];
    }
}
