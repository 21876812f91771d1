/*
 * Rebuilds IClassOption instances from a Parcel via the constructor taking a Parcel, and newArray
 * gives an IClassOption array with every slot null.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.IClassOption;

public final class IClassOptionCreator implements Parcelable.Creator<IClassOption> {
    @Override
    public IClassOption createFromParcel(Parcel source) {
        return new IClassOption(source);
    }

    @Override
    public IClassOption[] newArray(int size) {
        return new IClassOption[size];
    }
}
