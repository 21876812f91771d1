/*
 * Rebuilds FlagConfig from a Parcel by passing the Parcel to the FlagConfig constructor, and makes
 * FlagConfig arrays of a given length.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.FlagConfig;

public final class FlagConfigCreator implements Parcelable.Creator<FlagConfig> {
    @Override
    public FlagConfig createFromParcel(Parcel source) {
        return new FlagConfig(source);
    }

    @Override
    public FlagConfig[] newArray(int size) {
        return new FlagConfig[size];
    }
}
