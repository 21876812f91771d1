/*
 * Parcelable creator that rebuilds FriendCount through its Parcel constructor and allocates
 * FriendCount arrays of the requested size, all slots null.
 */
package app.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.FriendCount;

public final class FriendCountCreator implements Parcelable.Creator<FriendCount> {
    @Override
    public FriendCount createFromParcel(Parcel parcel) {
        return new FriendCount(parcel);
    }

    @Override
    public FriendCount[] newArray(int size) {
        return new FriendCount[size];
    }
}
