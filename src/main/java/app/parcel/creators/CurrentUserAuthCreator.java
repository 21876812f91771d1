/*
 * Parcelable creator that rebuilds CurrentUserAuth through its Parcel constructor and allocates
 * CurrentUserAuth arrays of the requested size with every slot null.
 */
package app.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.CurrentUserAuth;

public final class CurrentUserAuthCreator implements Parcelable.Creator<CurrentUserAuth> {
    @Override
    public CurrentUserAuth createFromParcel(Parcel parcel) {
        return new CurrentUserAuth(parcel);
    }

    @Override
    public CurrentUserAuth[] newArray(int size) {
        return new CurrentUserAuth[size];
    }
}
