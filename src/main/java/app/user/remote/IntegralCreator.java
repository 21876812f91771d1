/*
 * Lets Android rebuild Integral objects from a Parcel through Integral's Parcel constructor;
 * newArray returns null-filled arrays.
 */
package app.user.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.branch.model.Integral;

public final class IntegralCreator implements Parcelable.Creator<Integral> {

    @Override
    public Integral createFromParcel(Parcel in) {
        return new Integral(in);
    }

    @Override
    public Integral[] newArray(int size) {
        return new Integral[size];
    }
}
