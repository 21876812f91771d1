/*
 * Parcelable creator for BottomItem; the BottomItem(Parcel) constructor reads the fields back in.
 */
package app.core.mobile.common.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.common.view.BottomItem;

/**
 * Rebuilds a BottomItem from a Parcel.
 */
public class BottomItemCreator implements Parcelable.Creator<BottomItem> {

    @Override
    public BottomItem createFromParcel(Parcel in) {
        return new BottomItem(in);
    }

    @Override
    public BottomItem[] newArray(int size) {
        // Only allocates the array; every slot stays null.
        return new BottomItem[size];
    }
}
