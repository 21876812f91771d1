/*
 * Restores UnitItem objects from a Parcel through their Parcel constructor and creates null-filled
 * arrays of a requested size.
 */
package app.group.ui.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.UnitItem;

public final class UnitItemCreator implements Parcelable.Creator<UnitItem> {
    @Override
    public UnitItem createFromParcel(Parcel in) {
        return new UnitItem(in);
    }

    @Override
    public UnitItem[] newArray(int size) {
        return new UnitItem[size];
    }
}
