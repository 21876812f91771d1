/*
 * Restores WeightItem objects from a Parcel through WeightItem's Parcel constructor, and hands out
 * WeightItem arrays whose slots start null.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.WeightItem;

public final class WeightItemCreator implements Parcelable.Creator<WeightItem> {
    @Override
    public WeightItem createFromParcel(Parcel source) {
        return new WeightItem(source);
    }

    @Override
    public WeightItem[] newArray(int size) {
        return new WeightItem[size];
    }
}
