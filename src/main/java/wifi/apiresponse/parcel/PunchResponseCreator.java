/*
 * Recreates PunchResponse instances from a Parcel via their Parcel constructor and supplies typed
 * arrays of the requested size for the platform.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.PunchResponse;

public final class PunchResponseCreator implements Parcelable.Creator<PunchResponse> {
    @Override
    public PunchResponse createFromParcel(Parcel in) {
        return new PunchResponse(in);
    }

    @Override
    public PunchResponse[] newArray(int size) {
        return new PunchResponse[size];
    }
}
