/*
 * A Parcelable creator that rebuilds SubscribePublicCnt through its Parcel constructor and
 * allocates typed arrays for it.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.SubscribePublicCnt;

public final class SubscribePublicCntCreator implements Parcelable.Creator<SubscribePublicCnt> {

    @Override
    public SubscribePublicCnt createFromParcel(Parcel in) {
        return new SubscribePublicCnt(in);
    }

    @Override
    public SubscribePublicCnt[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new SubscribePublicCnt[size];
    }

}
