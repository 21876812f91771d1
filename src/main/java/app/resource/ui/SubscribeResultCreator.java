/*
 * A Parcelable creator that rebuilds SubscribeResult through its Parcel constructor and allocates
 * typed arrays for it.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.SubscribeResult;

public final class SubscribeResultCreator implements Parcelable.Creator<SubscribeResult> {

    @Override
    public SubscribeResult createFromParcel(Parcel parcel) {
        return new SubscribeResult(parcel);
    }

    @Override
    public SubscribeResult[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new SubscribeResult[size];
    }

}
