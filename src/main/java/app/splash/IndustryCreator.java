/*
 * A Parcelable creator for Industry: it rebuilds an instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.Industry;

public final class IndustryCreator implements Parcelable.Creator<Industry> {

    @Override
    public Industry createFromParcel(Parcel source) {
        return new Industry(source);
    }

    @Override
    public Industry[] newArray(int size) {
        return new Industry[size];
    }

}
