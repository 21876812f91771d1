/*
 * A Parcelable creator for DoodleCurUserConfig. It rebuilds an instance by handing the Parcel to
 * the class's Parcel constructor, and newArray allocates an empty array of the requested size.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.DoodleCurUserConfig;

public final class DoodleCurUserConfigCreator implements Parcelable.Creator<DoodleCurUserConfig> {

    @Override
    public DoodleCurUserConfig createFromParcel(Parcel source) {
        return new DoodleCurUserConfig(source);
    }

    @Override
    public DoodleCurUserConfig[] newArray(int size) {
        return new DoodleCurUserConfig[size];
    }

}
