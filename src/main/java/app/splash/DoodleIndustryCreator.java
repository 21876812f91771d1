package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.DoodleIndustry;

/**
 * Parcelable creator; the field order is defined by the DoodleIndustry(Parcel) constructor.
 */
public final class DoodleIndustryCreator implements Parcelable.Creator<DoodleIndustry> {

    @Override
    public DoodleIndustry createFromParcel(Parcel source) {
        return new DoodleIndustry(source);
    }

    @Override
    public DoodleIndustry[] newArray(int size) {
        return new DoodleIndustry[size];
    }

}
