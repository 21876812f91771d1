/*
 * A Parcelable creator for Rights: it rebuilds an instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.Rights;

public final class RightsCreator implements Parcelable.Creator<Rights> {

	@Override
	public Rights createFromParcel(Parcel source) {
		return new Rights(source);
	}

	@Override
	public Rights[] newArray(int size) {
		return new Rights[size];
	}

}
