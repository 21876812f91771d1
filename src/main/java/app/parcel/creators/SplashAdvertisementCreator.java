/*
 * Parcelable creator for SplashAdvertisement: reading from a Parcel is delegated to
 * SplashAdvertisement's Parcel constructor, and newArray allocates a typed array whose slots all
 * start null.
 */
package app.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.SplashAdvertisement;

public final class SplashAdvertisementCreator implements Parcelable.Creator<SplashAdvertisement> {
    @Override
    public SplashAdvertisement createFromParcel(Parcel parcel) {
        return new SplashAdvertisement(parcel);
    }

    @Override
    public SplashAdvertisement[] newArray(int size) {
        return new SplashAdvertisement[size];
    }
}
