/*
 * Recreates Proportion objects from a Parcel through the Proportion constructor and returns
 * Proportion arrays of the requested size.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.Proportion;

public final class ProportionCreator implements Parcelable.Creator<Proportion> {
    @Override
    public Proportion createFromParcel(Parcel source) {
        return new Proportion(source);
    }

    @Override
    public Proportion[] newArray(int size) {
        return new Proportion[size];
    }
}
