/*
 * A Parcelable creator for CurUserConfig: it rebuilds an instance by passing the Parcel to its
 * constructor and allocates arrays of the requested size.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.CurUserConfig;

public final class CurUserConfigCreator implements Parcelable.Creator<CurUserConfig> {

	@Override
	public CurUserConfig createFromParcel(Parcel source) {
		return new CurUserConfig(source);
	}

	@Override
	public CurUserConfig[] newArray(int size) {
		return new CurUserConfig[size];
	}

}
