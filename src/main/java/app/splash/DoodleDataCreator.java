/*
 * A Parcelable creator for DoodleData: it rebuilds an instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.DoodleData;

public final class DoodleDataCreator implements Parcelable.Creator<DoodleData> {

	@Override
	public DoodleData createFromParcel(Parcel source) {
		return new DoodleData(source);
	}

	@Override
	public DoodleData[] newArray(int size) {
		return new DoodleData[size];
	}

}
