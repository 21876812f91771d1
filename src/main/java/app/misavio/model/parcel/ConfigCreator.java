/*
 * Creates Config objects from a Parcel using Config's Parcel constructor, and creates Config
 * arrays filled with null.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.Config;

public final class ConfigCreator implements Parcelable.Creator<Config> {
    @Override
    public Config createFromParcel(Parcel source) {
        return new Config(source);
    }

    @Override
    public Config[] newArray(int size) {
        return new Config[size];
    }
}
