/*
 * A Parcelable creator for UnitConfig: it rebuilds an instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.UnitConfig;

public final class UnitConfigCreator implements Parcelable.Creator<UnitConfig> {

	@Override
	public UnitConfig createFromParcel(Parcel source) {
		return new UnitConfig(source);
	}

	@Override
	public UnitConfig[] newArray(int size) {
		return new UnitConfig[size];
	}

}
